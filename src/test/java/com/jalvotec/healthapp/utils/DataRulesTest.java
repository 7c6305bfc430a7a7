/*
 * Checks two helpers with fixed inputs: UncodeUtf_8.getUncodeValue turns null into an empty string
 * and returns other text unchanged, and DateUtils.getTime turns a "yyyy-MM-dd HH:mm" time into
 * epoch milliseconds as text, or gives an empty string for text it cannot parse.
 */
package com.jalvotec.healthapp.utils;

import static org.junit.Assert.assertEquals;

import com.jalvotec.healthapp.tool.DateUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;

/** The rules every response handler and the booking screen rest on. */
public class DataRulesTest {

    @Test
    public void messageObjectBecomesText() {
        assertEquals("", UncodeUtf_8.getUncodeValue(null));
        assertEquals("", UncodeUtf_8.getUncodeValue(""));
        assertEquals("{\"error_code\":0}", UncodeUtf_8.getUncodeValue("{\"error_code\":0}"));
    }

    @Test
    public void serviceTimeBecomesMilliseconds() throws Exception {
        long expected = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-14 09:30").getTime();
        assertEquals(String.valueOf(expected), DateUtils.getTime("2026-12-14 09:30"));
        assertEquals("", DateUtils.getTime("明天"));
    }
}
