/*
 * Tests LitePalDbHelper's domain lists, each stored per type such as "http" or "ws". The first
 * test covers replacing a list, reading a usable domain, and marking a failed one unusable so the
 * next is handed out. The second test pins down when an identical list is written again.
 */
package app.db.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alpha.exmt.dao.common.ApiEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server domains are stored in the local database and a usable one is read back. */
@RunWith(RobolectricTestRunner.class)
public class LitePalDbHelperTest {

    /**
     * Builds an entity with only domainUrl set, as a list fresh from the server would arrive.
     */
    private static ApiEntity api(String url) {
        ApiEntity entity = new ApiEntity();
        entity.domainUrl = url;
        return entity;
    }

    @Test
    public void storedDomainsAreReadBackAndAFailedOneIsSwitched() {
        assertTrue(LitePalDbHelper.replaceAllApiEntities(
                new ArrayList<>(Arrays.asList(api("http://a.test/"), api("http://b.test/"))), "http"));
        // Lists are kept per type, so storing the ws list leaves the http list in place.
        LitePalDbHelper.replaceAllApiEntities(new ArrayList<>(Arrays.asList(api("ws://w.test/"))), "ws");

        // An empty failed url just asks for a usable domain of that type, and the first stored one
        // comes back.
        assertEquals("http://a.test/", LitePalDbHelper.returnOrExchangeCanUseApiDomain("", "http"));
        assertEquals("ws://w.test/", LitePalDbHelper.returnOrExchangeCanUseApiDomain("", "ws"));

        // The domain in use failed: it is marked unusable and the other one is handed out.
        assertEquals("http://b.test/", LitePalDbHelper.returnOrExchangeCanUseApiDomain("http://a.test/report/", "http"));
        // get(0) being unusable shows that a.test is still first and still stored, only flagged.
        List<ApiEntity> http = LitePalDbHelper.loadApiEntitiesByDomain("http");
        assertEquals(2, http.size());
        assertFalse(http.get(0).isCanUse());
    }

    @Test
    public void aKnownListIsOnlyStoredAgainToKeepTheUsableState() {
        assertTrue(LitePalDbHelper.replaceAllApiEntities(new ArrayList<>(Arrays.asList(api("http://a.test/"))), "http"));
        // The same all-usable list again returns false, meaning nothing is rewritten.
        assertFalse(LitePalDbHelper.replaceAllApiEntities(new ArrayList<>(Arrays.asList(api("http://a.test/"))), "http"));

        LitePalDbHelper.updateApiEntityDomainCanUseBy("http://a.test/", false);
        // After a.test is marked unusable, the same list returns true, yet the stored entry keeps
        // canUse false rather than being reset by the replacement.
        assertTrue(LitePalDbHelper.replaceAllApiEntities(new ArrayList<>(Arrays.asList(api("http://a.test/"))), "http"));
        List<ApiEntity> http = LitePalDbHelper.loadApiEntitiesByDomain("http");
        assertEquals(1, http.size());
        assertFalse(http.get(0).isCanUse());
    }
}
