/*
 * Resolves placeholder names against a map by lowercasing each requested key, returning the mapped
 * value's string form, or null when there is no map or no entry.
 */
package de.belrevio.chat;

import java.util.Map;

import net.minecraft.util.org.apache.commons.lang3.text.StrLookup;

public class CaseInsensitiveStrLookup<V> extends StrLookup<V>
{
    private final Map<String, V> map;

    protected CaseInsensitiveStrLookup(Map<String, V> map)
    {
        this.map = map;
    }

    public String lookup(String key)
    {
        // Only the request is lowercased, so map keys must already be lower case: "Player" finds
        // an entry stored under "player", but never one stored under "Player".
        String keyLower = key.toLowerCase();
        if (this.map == null)
        {
            return null;
        }
        else
        {
            V obj = this.map.get(keyLower);

            if (obj == null)
            {
                return null;
            }
            else
            {
                return obj.toString();
            }
        }
    }
}
