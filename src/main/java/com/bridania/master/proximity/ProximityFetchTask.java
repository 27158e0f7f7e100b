/*
 * Applies a downloaded proximity configuration off the main thread. The JSON is parsed into the
 * database. The beacon and geofence scanners are emptied if running, then refilled from the valid
 * rules by type. Finally each scanner either reloads its rules or is started. Nothing is done with
 * the result after the task finishes.
 */
package com.bridania.master.proximity;

import android.os.AsyncTask;

import com.bridania.master.proximity.manager.beacon.RegionBeaconManager;
import com.bridania.master.proximity.manager.geofence.GeofenceManager;
import com.bridania.master.proximity.model.Rule;
import com.bridania.master.proximity.model.RuleType;

import org.json.JSONObject;

import java.util.List;

class ProximityFetchTask extends AsyncTask<Void, Void, Boolean>{

	JSONObject json;
	
	public ProximityFetchTask(JSONObject json){
		this.json = json;
	}
	
	protected Boolean updateProximity(Void... voids){
		
    	ProximityParser.parseConfigurations(json);
    	// Dropping the reference lets the parsed JSON be collected while the rest of the task
    	// runs.
    	json = null;

        // After we have refreshed the Rules, we want to update the appropriate RuleScanner
        if(RegionBeaconManager.isEnabled() && ProximityManager.getInstance().beaconScanner.isConnected()){
        	ProximityManager.getInstance().beaconScanner.clearRegions();
        }
        if (GeofenceManager.isGeofencingEnabled() && ProximityManager.getInstance().geofenceScanner.isStarted()) {
        	ProximityManager.getInstance().geofenceScanner.removeAllRules();
        }

    	// Rules of any type other than beacon or geo are not handed to a scanner.
    	List<Rule> rules = Rule.loadValidRules();

    	for(Rule rule : rules) {
    		if(rule.type == RuleType.beacon) {
    			ProximityManager.getInstance().beaconScanner.addRegion(rule);
    		}
    		else if (rule.type == RuleType.geo) {
    			ProximityManager.getInstance().geofenceScanner.addRule(rule);
    		}
    	}

		// A running geofence scanner re-registers its rules, and a stopped one is started with the
		// rules just added. Beacons follow the same pattern: a connected scanner registers all
		// regions, otherwise it is started.
		if (ProximityManager.getInstance().geofenceScanner.isStarted()) {
			ProximityManager.getInstance().geofenceScanner.updateRules();
		} else {
			ProximityManager.getInstance().geofenceScanner.start();
		}

    	if (ProximityManager.getInstance().beaconScanner.isConnected()) {
    		ProximityManager.getInstance().beaconScanner.registerAllRegions();
    	} else {
    	    ProximityManager.getInstance().beaconScanner.start();
    	}
    	
    	return true;
	}
	
	protected void onResult(Boolean result){
		
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return updateProximity(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result){
		onResult(result);
	}

}
