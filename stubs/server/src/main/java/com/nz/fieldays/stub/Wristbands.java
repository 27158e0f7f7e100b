// Stands in for the wristband registration service (POST /api/Wristband.svc/register, the app's
// AP_URL_WRISTBAND_REGISTRATION): a body with names registers the wristband to its holder, a body with the
// number alone activates a registered wristband. Answers RegistrationSuccess and RegistrationMessage.
package com.nz.fieldays.stub;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static com.nz.fieldays.stub.Backend.str;

class Wristbands {
    final Map<String, JsonObject> holders = new HashMap<>();
    final Set<String> active = new HashSet<>();

    void handle(StubServer.Req r) throws IOException {
        JsonObject b = r.json();
        String id = str(b, "WristbandID");
        JsonObject holder = holders.get(id);
        if (id.isEmpty() || id.equals("0")) {
            answer(r, false, "Please enter your wristband number");
        } else if (b.has("Email")) {
            if (holder != null && !str(holder, "Email").equalsIgnoreCase(str(b, "Email"))) {
                answer(r, false, "Wristband " + id + " is registered to someone else");
            } else {
                holders.put(id, b);
                answer(r, true, "Wristband " + id + " is registered to " + str(b, "FirstName") + " " + str(b, "LastName"));
            }
        } else if (holder == null) {
            answer(r, false, "Wristband " + id + " is not registered");
        } else {
            active.add(id);
            answer(r, true, "Wristband " + id + " is active");
        }
    }

    private static void answer(StubServer.Req r, boolean success, String message) throws IOException {
        JsonObject o = Backend.obj("RegistrationMessage", message);
        o.addProperty("RegistrationSuccess", success);
        r.json(200, o);
    }
}
