package com.bridania.master.dispatch;

//Does nothing for unknown field names
class DefaultSettings extends SettingsSection {

    protected DefaultSettings() {
    }

    /**
     * Values parsed for these sections are dropped here and never passed to storeAppSpecific.
     */
    @Override
    protected void applySetting(String key, Object value, boolean isMaster) {
    }

}
