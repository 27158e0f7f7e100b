/*
 * Represents one event-artist link row: only its EventArtistId is kept and returned as the id,
 * while the shared static table describes and reads rows.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class EventArtistModel extends Model {

    public final static AbstractModel table = new EventArtistTable();

    long eventArtistId;

    EventArtistModel(){}

    @Override
    public long getId() {
        return eventArtistId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.EVENT_ARTIST;
    }
}
