/*
 * Holds one timeline post: body, image URL, optional artist, lineup and location ids, friends
 * text, two timestamps kept as strings, and an RFID flag. All fields are public.
 * TimelinePostTable.fromCursor fills them from a row, and the public constructor allows building a
 * post directly.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class TimelinePost extends Model {

    public final static AbstractModel table = new TimelinePostTable();
    public long id;
    public String body;
    public String imageUrl;
    /**
     * Starts at -1 for posts built directly; fromCursor overwrites it with the stored value. The
     * same holds for lineupId and locationId.
     */
    public long artistId = -1;
    public long lineupId = -1;
    public long locationId = -1;
    /**
     * Kept as a single string, exactly as stored in the friends column.
     */
    public String friends;
    public String createdOn;
    public String pushedAt;
    public boolean rfidPost;

    public TimelinePost() {
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.TIMELINE_POST;
    }
}
