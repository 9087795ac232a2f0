package de.belrevio.chat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.org.apache.commons.lang3.text.StrSubstitutor;

import org.bukkit.command.CommandSender;

/**
 * A text with ${name} variables, whose names are matched ignoring case.
 */
public class Message
{
    private final String text;

    public Message(String text)
    {
        this.text = text;
    }

    /**
     * The text with the variable name replaced by value.
     *
     * @param sender the one the text is for; may be null
     */
    public String getMessage(CommandSender sender, String name, Object value)
    {
        Map<String, Object> values = new HashMap<>();
        // CaseInsensitiveStrLookup lowercases only the key it is asked for, so the names it holds are lowercase.
        values.put(name.toLowerCase(), value);
        return new StrSubstitutor(new CaseInsensitiveStrLookup<>(values)).replace(text);
    }
}
