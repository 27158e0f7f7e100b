/*
 * Holds one sub type row (id, name and removed flag) and classifies it by case-insensitive
 * substring tests on the name. isArtistRole checks a fixed list of twelve phrases and isBuyerRole
 * a list of two. SubTypeTable.fromCursor builds instances through the no-argument constructor and
 * fills the fields directly.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

import java.util.Locale;

public class SubType extends Model {

    public static final SubTypeTable table = new SubTypeTable();

    long id;
    String name;
    boolean removed;

	/**
	 * Left empty for SubTypeTable.fromCursor, which assigns id, name and removed right after
	 * construction.
	 */
	SubType() {
	}

	public SubType(long id, String name, boolean removed) {
        this.id = id;
        this.name = name;
        this.removed = removed;
	}

    @Override
    public ModelType getModelType() {
        return Model.ModelType.SUB_TYPE;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Lower-cases with Locale.US so matching does not depend on the device locale, then tests
     * containment. For example "Lead Guitar Player" becomes "lead guitar player", which contains
     * "guitar player" and returns true. name must be non-null here.
     */
    public boolean isArtistRole() {
        String lName = name.toLowerCase(Locale.US);

        return (lName.contains("entertainer") ||
                lName.contains("male vocalist") ||
                lName.contains("female vocalist") ||
                lName.contains("songwriter") ||
                lName.contains("bass player") ||
                lName.contains("guitar player") ||
                lName.contains("drummer") ||
                lName.contains("keyboards player") ||
                lName.contains("steel guitar") ||
                lName.contains("specialty instrument") ||
                lName.contains("audio engineer") ||
                lName.contains("producer"));
    }

    /**
     * Same containment test as isArtistRole over two phrases, so "Event Promoter" matches
     * "promoter". One name can satisfy both methods, for example "producer and promoter".
     */
    public boolean isBuyerRole() {
        String lName = name.toLowerCase(Locale.US);

        return (lName.contains("alder ridge talent buyer") ||
                lName.contains("promoter"));
    }

}
