/*
 * Checks that the Gson built by AppUtils.createGson maps server JSON names onto the response
 * classes. One concrete reply is parsed field by field. Then every BaseErr subtype compiled under
 * com/alpha/exmt/dao is loaded and given a Gson adapter, which throws when two fields claim one
 * JSON name.
 */
package com.alpha.exmt.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alpha.exmt.dao.common.ApiListDao;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

import app.util.AppUtils;

/** Server replies read into the response classes with the Gson the app builds. */
public class ResponseParsingTest {

    private final Gson gson = AppUtils.createGson().create();

    @Test
    public void replyFieldsLandUnderTheServerNames() {
        // The nested data.data array lands in dao.result.list, and api_address and api_name land
        // in domainUrl and apiName, so the Java field names differ from the server's.
        String reply = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"data\":["
                + "{\"api_address\":\"http://127.0.0.1:1/\",\"api_name\":\"main\"}]}}";
        ApiListDao dao = gson.fromJson(reply, ApiListDao.class);
        assertEquals(200, dao.code);
        assertEquals("ok", dao.msg);
        assertEquals("http://127.0.0.1:1/", dao.result.list.get(0).domainUrl);
        assertEquals("main", dao.result.list.get(0).apiName);
    }

    @Test
    public void everyResponseClassHasOneFieldPerServerName() throws Exception {
        // Finds the compiled classes directory from where BaseErr was loaded, then walks the dao
        // package below it.
        Path root = new File(BaseErr.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath();
        List<String> names;
        try (Stream<Path> files = Files.walk(root.resolve("com/alpha/exmt/dao"))) {
            // Each path is made relative to the root, its six-character ".class" suffix is dropped
            // and separators become dots, so nested classes appear with their $ names.
            names = files.map(p -> root.relativize(p).toString())
                    .filter(n -> n.endsWith(".class"))
                    .map(n -> n.substring(0, n.length() - 6).replace(File.separatorChar, '.'))
                    .collect(Collectors.toList());
        }
        int checked = 0;
        for (String name : names) {
            // false loads each class without running its static initialisers.
            Class<?> c = Class.forName(name, false, getClass().getClassLoader());
            if (BaseErr.class.isAssignableFrom(c) && !c.isInterface()) {
                gson.getAdapter(c); // throws when two fields claim one JSON name
                checked++;
            }
        }
        // Requiring more than 50 checked classes makes sure the walk really found the classes and
        // did not pass over an empty directory.
        assertTrue(checked > 50);
    }
}
