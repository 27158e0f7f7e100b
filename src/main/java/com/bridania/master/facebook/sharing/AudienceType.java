/*
 * Two audience choices, each carrying a string value identical to its constant name.
 */
package com.bridania.master.facebook.sharing;

public enum AudienceType
{
    ALL_FRIENDS("ALL_FRIENDS"),
    SELF("SELF");

    private String value;

    AudienceType(String val)
    {
        this.value = val;
    }

    public String getValue() { return value; }
}
