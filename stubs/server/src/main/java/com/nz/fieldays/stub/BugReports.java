// Stands in for the bug-reporting library's report endpoint (api.instabug.example): a report
// posted as a multipart form to /api/sdk/v1/issues is kept, and its issue id answered.
package com.nz.fieldays.stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.nz.fieldays.stub.Backend.obj;

class BugReports {
    final List<Map<String, String>> reports = new ArrayList<>();

    void handle(StubServer.Req r) throws IOException {
        if (r.method.equals("POST") && r.path.equals("/api/sdk/v1/issues")) {
            reports.add(new LinkedHashMap<>(r.params));
            r.json(200, obj("id", String.valueOf(reports.size())));
        } else {
            r.json(404, obj("ResponseMessage", "Not found"));
        }
    }
}
