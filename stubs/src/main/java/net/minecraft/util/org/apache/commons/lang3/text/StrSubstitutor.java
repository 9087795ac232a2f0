// Stand-in for the server's relocated copy of commons-lang3: hands on to org.apache.commons.lang3.text.StrSubstitutor.
package net.minecraft.util.org.apache.commons.lang3.text;

public class StrSubstitutor extends org.apache.commons.lang3.text.StrSubstitutor {
    public StrSubstitutor(StrLookup<?> variableResolver) {
        super(variableResolver);
    }
}
