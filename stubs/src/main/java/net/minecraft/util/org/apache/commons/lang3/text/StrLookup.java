// Stand-in for the server's relocated copy of commons-lang3: hands on to org.apache.commons.lang3.text.StrLookup.
package net.minecraft.util.org.apache.commons.lang3.text;

public abstract class StrLookup<V> extends org.apache.commons.lang3.text.StrLookup<V> {
}
