/*
 * A callback type; the three codes tell a receiver which service request the page answers.
 */
package app.home;

import org.json.JSONObject;

/**
 * Receives a loaded page of schedules with the codes of the request that loaded it.
 */
public interface ScheduleLoadListener {
    void onScheduleLoaded(JSONObject json, String serviceCode, String serviceName, String serviceGroup);
}
