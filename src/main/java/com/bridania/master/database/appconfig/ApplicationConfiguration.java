/*
 * Data object for one app's configuration row, keyed by appId, which also serves as the model id.
 * A table-side parser fills it field by field through the no-argument constructor. The int
 * constructor builds an in-memory default instead, taking the name and base URL from main
 * preferences. getPackageUrl ignores the stored value and recomputes it on every call.
 */
package com.bridania.master.database.appconfig;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.util.LanguageHelper;

public class ApplicationConfiguration extends Model {
    private static final String TAG = ApplicationConfiguration.class.getSimpleName();

    public static final ApplicationConfigurationTable TABLE = new ApplicationConfigurationTable();

    int appId;
    boolean removed;
    String textColor, displayName, details, backgroundDrawableName, logoDrawableName, packageUrl, logo;
    long sortOrder;

    /**
     * Left empty so ApplicationConfigurationTable.parseCursor can create the object and then
     * assign each package-private field from a cursor row.
     */
    public ApplicationConfiguration() {
    }

    /*
     * Default data for single app configuration
     */
    public ApplicationConfiguration(int appId) {
        this.appId = appId;
        this.logo = "";
        this.displayName = PreferenceProvider.getMainPrefs().getAppName();
        // For example, appId 7 yields the base URL followed by /api/Fest.svc/packages/7.
        this.packageUrl = PreferenceProvider.getMainPrefs().getApiBaseUrl() + "/api/Fest.svc/packages/" + appId;
        this.details = "";
        this.sortOrder = 1;
        this.removed = false;
        this.backgroundDrawableName = "";
        this.logoDrawableName = "";
        this.textColor = "#FFFFFF";
    }

    @Override
    public long getId() {
        // The int appId is widened to long, so the model id and the table's AppID primary key hold
        // the same number.
        return appId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.APPLICATION_CONFIGURATION;
    }

    @Override
    public String toString() {
        return getDisplayName();
    }

    public String getTextColor() {
        return this.textColor;
    }

    public String getLogoDrawableName() {
        return this.logoDrawableName;
    }

    public int getAppId() {
        return this.appId;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getPackageUrl() {
        // Whatever packageUrl held, whether from the constructor or a cursor, is overwritten here
        // with LanguageHelper's URL before it is returned.
        this.packageUrl = LanguageHelper.getPackagesUrl();
        return this.packageUrl;
    }

    public String getDetails() {
        return this.details;
    }

    public long getSortOrder() {
        return this.sortOrder;
    }

    public String getBackgroundDrawableName() {
        return this.backgroundDrawableName;
    }
}
