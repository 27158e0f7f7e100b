/*
 * Reads the top-level dispatch settings object from a Gson stream and hands each known section to
 * its handler. Names in getFieldNames count as sections. AppSpecific goes to AppSpecificParser,
 * and null values are skipped. An object-valued section is parsed by the SettingsSection from
 * getSectionFor and applied at once with isMaster. Any other name is read by a registered field
 * parser into the returned ContentValues, or else skipped and logged at the end. Section values go
 * straight to preferences and never appear in the returned model.
 */
package com.bridania.master.dispatch;

import android.content.ContentValues;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.modelcore.FieldParser;
import com.bridania.master.modelcore.PreferenceModel;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class SettingsParser extends PreferenceModel {


    protected SettingsParser() {

    }

    @Override
    public Collection<String> getFieldNames() {
        // parseModel checks membership in this list case-sensitively. "Settings" has no case in
        // getSectionFor, so its object is parsed by DefaultSettings and then discarded.
        return Arrays.asList("Settings", "General", "Radio", "URLs", "Social", "Keys", "Features", "Tabs", "AppSpecific");
    }

    public ContentValues parseModel(JsonReader jsonReader, Database db, boolean isMaster) {

        // A set, so a name repeated in the stream is reported once.
        Set<String> unknownFieldNames = new HashSet<String>();
        ContentValues model = new ContentValues();
        JsonToken token;

        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String fieldName;
                try {
                    fieldName = jsonReader.nextName();
                    Log.d(DispatchHub.TAG, "Dispatch - Field name: " + fieldName);
                } catch (Exception e) {
                    Log.e(DispatchHub.TAG, "Json error", e);
                    jsonReader.skipValue();
                    continue;
                }
                if (fieldName.equals("AppSpecific") && getFieldNames().contains("AppSpecific")) {
                    new AppSpecificParser().parseAppSpecific(jsonReader);
                } else if (getFieldNames().contains(fieldName)) {

                    token = jsonReader.peek();

                    if (token == null || "null".equalsIgnoreCase(token.name())) {
                        //Null token
                        jsonReader.skipValue();
                    } else if (token == JsonToken.BEGIN_OBJECT) {
                        final SettingsSection section = getSectionFor(fieldName);
                        if (section != null) {
                            // Sections are parsed and applied one at a time, so an earlier
                            // section's preferences are already written if a later one fails.
                            final ContentValues temp = section.parse(jsonReader, section, db);
                            section.applyValues(temp, isMaster);
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                } else {
                    // Get the parser for this field
                    FieldParser parser = parsers.get(fieldName);

                    // Unknown field found. Skip it if no matching parser found
                    if (parser == null) {
                        // Skipping the value keeps the reader positioned on the next name.
                        unknownFieldNames.add(fieldName);
                        jsonReader.skipValue();
                        continue;
                    }
                    try {
                        // A failing field parser is logged, and the loop continues with the next
                        // name.
                        parser.read(jsonReader, model);
                    } catch (Exception e) {
                        Log.e(DispatchHub.TAG, "Model " + fieldName, e);
                        e.printStackTrace();
                    }
                }

            }

            // Print unknown field names if any
            if (!unknownFieldNames.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                builder.append("Unknown field names: ");
                for (String name : unknownFieldNames) {
                    builder.append(name).append(" ");
                }
                Log.i(DispatchHub.TAG, builder.toString());
            }

            jsonReader.endObject();
        } catch (Exception e) {
            // Any exception from a section lands here, including unboxing or number errors that
            // applyValues lets through. The rest of the object is not read, and the model filled
            // so far is returned.
            Log.e(DispatchHub.TAG, "Error parsing model with field", e);
        }

        return model;
    }

    /**
     * Matches case-insensitively and builds a new section on each call, so its parsers are
     * registered again each time. Tabs returns null, which makes parseModel skip the value;
     * unmatched names get DefaultSettings.
     */
    public SettingsSection getSectionFor(String fieldName) {
        if ("General".equalsIgnoreCase(fieldName)) {
            return new GeneralSettings();
        } else if ("URLs".equalsIgnoreCase(fieldName)) {
            return new UrlSettings();
        } else if ("Social".equalsIgnoreCase(fieldName)) {
            return new SocialSettings();
        } else if ("Radio".equalsIgnoreCase(fieldName)) {
            return new RadioSettings();
        } else if ("Keys".equalsIgnoreCase(fieldName)) {
            return new KeysSettings();
        } else if ("Features".equalsIgnoreCase(fieldName)) {
            return new FeaturesSettings();
        } else if ("Tabs".equalsIgnoreCase(fieldName)) {
            return null;
        } else {
            return new DefaultSettings();
        }
    }

}
