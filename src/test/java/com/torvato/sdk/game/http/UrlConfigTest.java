/*
 * Checks that UrlConfig's parse methods copy values from the init answer's sections into static
 * endpoint fields. Each test builds nested one-key objects with answer() and then reads the fields
 * back. An empty value usually leaves the old endpoint in place, but a few fields take it. After
 * each test, every endpoint is reset by reflection, so the order of tests does not matter.
 */
package com.torvato.sdk.game.http;

import static org.junit.Assert.assertEquals;

import com.torvato.sdk.confuse.account.ApiConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** The init answer's endpoint sections (UrlConfig). Every hidden key is "". */
@RunWith(RobolectricTestRunner.class)
public class UrlConfigTest {
    /** The endpoints are "" again, so that no later test sends to a made-up address. */
    @After
    public void resetEndpoints() throws Exception {
        // getFields lists only public fields, so only public static String endpoints are cleared
        // here; sdkRunIdUrl lives in ApiConfig and is cleared on its own.
        for (Field f : UrlConfig.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                f.set(null, "");
            }
        }
        ApiConfig.sdkRunIdUrl = "";
    }

    private static JSONObject answer(Object value) throws Exception {
        return new JSONObject().put("", value);
    }

    @Test
    public void baseSectionKeepsOldEndpointsOnEmptyValuesButTheTokenEndpointTakesThem() throws Exception {
        // The base section arrives as JSON text under "", not as a nested object: the inner text
        // is {"":"base-1"}, and every endpoint read from it gets "base-1".
        UrlConfig.parseBaseConfig(answer(answer("base-1").toString()));
        assertEquals("base-1", UrlConfig.endpointC);
        assertEquals("base-1", UrlConfig.endpointD);
        assertEquals("base-1", ApiConfig.sdkRunIdUrl);
        assertEquals("base-1", UrlConfig.endpointH);
        // In the second pass every value is "": endpoints C to G and sdkRunIdUrl keep "base-1",
        // while endpointH is overwritten with "".
        UrlConfig.parseBaseConfig(answer(answer("").toString()));
        assertEquals("base-1", UrlConfig.endpointG);
        assertEquals("base-1", ApiConfig.sdkRunIdUrl);
        assertEquals("", UrlConfig.endpointH);
        UrlConfig.parseBaseConfig(new JSONObject()); // no section: nothing changes
        assertEquals("base-1", UrlConfig.endpointE);
    }

    @Test
    public void extraAndSecondarySectionsFillTheirEndpoints() throws Exception {
        // The object is four levels deep (outer answer, extra section, subsection, value).
        // Endpoints I, J and K read the innermost "pay-1".
        UrlConfig.parseExtraConfig(answer(answer(answer(answer("pay-1")))));
        assertEquals("pay-1", UrlConfig.endpointI);
        assertEquals("pay-1", UrlConfig.endpointJ);
        assertEquals("pay-1", UrlConfig.endpointK);
        assertEquals("{\"\":\"pay-1\"}", UrlConfig.endpointR); // optString of the nested section's text
        UrlConfig.parseSecondaryConfig(answer(answer("sec-1")));
        assertEquals("sec-1", UrlConfig.endpointO);
        assertEquals("sec-1", UrlConfig.endpointQ);
        UrlConfig.endpointO = "o-old";
        // With empty secondary values, P and Q keep "sec-1" from the first pass.
        UrlConfig.parseSecondaryConfig(answer(answer("")));
        assertEquals("sec-1", UrlConfig.endpointP);
        assertEquals("sec-1", UrlConfig.endpointQ); // an empty Q keeps its own value
    }
}
