/*
 * Pins the results of the app's static helpers: decimal and money arithmetic with rounding, date
 * formatting and comparison in a fixed time zone, phone, string and list checks, and the
 * request-signing digest. Each assertion gives concrete input and exact output, so a change in
 * rounding, format or null handling fails here.
 */
package com.app.jiaoji.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class UtilsTest {

    @Test
    public void decimalAndMoneyArithmeticAndRounding() {
        // A delta of 0 demands exact equality. Plain double addition gives 0.30000000000000004 for
        // this input, so add must return exactly 0.3.
        assertEquals(0.3, DecimalUtil.add(0.1, 0.2), 0);
        assertEquals(0.7, DecimalUtil.sub(1.0, 0.3), 0);
        assertEquals(29.7, DecimalUtil.mul(9.9, 3), 0);
        assertEquals(12.34, DecimalUtil.div(1234, 100.0, 2), 0);
        // The last argument is the scale: 2/3 = 0.666… becomes 0.67 at two places.
        assertEquals(0.67, DecimalUtil.div(2, 3, 2), 0);
        assertEquals("11.50", DecimalUtil.sub("58.00", "46.50"));
        assertEquals("19.8", DecimalUtil.multiply("2", "9.9"));
        assertEquals("37.50", DecimalUtil.multiply("12.5", "3", 2));
        // At scale 0, 12.345 × 100 = 1234.5 becomes "1235", so a half rounds upward here.
        assertEquals("1235", DecimalUtil.multiply("12.345", "100", 0));
        try {
            DecimalUtil.multiply("", "100", 0);
            fail("QuickPayActivity relies on an exception for unparsable input");
        } catch (NumberFormatException expected) {
        }
        assertEquals("¥37.50", MoneyTransUtils.fenToYuanWithSign("3750"));
        // A float amount of 3750 fen formats the same way as the string "3750".
        assertEquals("¥37.50", MoneyTransUtils.fenToYuanWithSign(Float.parseFloat("1250") * 3));
        assertEquals("¥0.05", MoneyTransUtils.fenToYuanWithSign(5));
        // A null amount formats as zero, not as an error.
        assertEquals("¥0.00", MoneyTransUtils.fenToYuanWithSign((String) null));
    }

    @Test
    public void dateFormatsAndComparisons() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is set to UTC+8 so that results from epoch millis are fixed. The
        // finally block restores it for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // Epoch 0 is 00:00 UTC, which is 08:00 at UTC+8.
            assertEquals("1970-01-01 08:00:00", DateUtils.getTime(0));
            assertEquals("1970年01月01日", DateUtils.getTime(0, "yyyy年MM月dd日"));
            // 16 hours after epoch is 16:00 UTC, which is midnight of 2 January at UTC+8.
            assertEquals("1970-01-02", DateUtils.getTime2(16 * 3600000L));
            // Epoch day 1970-01-01 was a Thursday.
            assertEquals("周四", DateUtils.getWeekStr("0"));
            assertEquals(1, DateUtils.compareDate("10:00:01", "10:00:00", "HH:mm:ss"));
            assertEquals(-1, DateUtils.compareDate("2020-01-01", "2020-01-02", "yyyy-MM-dd"));
            // A null second date compares as equal and returns 0.
            assertEquals(0, DateUtils.compareDate("2020-01-01", null, "yyyy-MM-dd"));
            // A time of day is read on epoch day in the default zone: 08:30 at UTC+8 is 00:30 UTC,
            // which is 1,800,000 ms.
            assertEquals(1800000, DateUtils.getTimestamp("08:30:00"));
            // 2020-01-01 09:15:00 at UTC+8
            assertEquals(DateUtils.getTimestamp("09:15:00"), DateUtils.getTodayTime(1577841300000L));
            // The limit is 48 hours: 47:59:59 apart passes, while 48:00:01 apart fails.
            assertTrue(DateUtils.judgmentDate("2020-01-01 00:00:00", "2020-01-02 23:59:59", 48));
            assertFalse(DateUtils.judgmentDate("2020-01-01 00:00:00", "2020-01-03 00:00:01", 48));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void phoneAndStringAndListChecks() {
        // Eleven digits starting with 13 pass. A 12 prefix, ten digits or null all fail.
        assertTrue(PhoneNumUtils.isMobile("13800138000"));
        assertFalse(PhoneNumUtils.isMobile("12800138000"));
        assertFalse(PhoneNumUtils.isMobile("1380013800"));
        assertFalse(PhoneNumUtils.isMobile(null));

        assertTrue(StringUtils.checkStrIsNull(null));
        assertTrue(StringUtils.checkStrIsNull(""));
        assertFalse(StringUtils.checkStrIsNull("a"));
        assertEquals(0, StringUtils.parseInt(null));
        // The leading space is accepted and the fraction is cut off, so " 12.7" gives 12.
        // Unparsable text gives 0.
        assertEquals(12, StringUtils.parseInt(" 12.7"));
        assertEquals(0, StringUtils.parseInt("abc"));
        // parseInteger keeps null for null input, while parseInt gives 0.
        assertNull(StringUtils.parseInteger(null));
        assertEquals(Integer.valueOf(1), StringUtils.parseInteger("1"));
        assertEquals(0, StringUtils.parseDouble(""), 0);
        assertEquals(0f, StringUtils.parseFloat(null), 0);
        assertTrue(StringUtils.isTrue("1"));
        assertFalse(StringUtils.isTrue(null));
        assertTrue(StringUtils.isTrueURL("https://a.b/c?d=1"));
        assertFalse(StringUtils.isTrueURL("{\"site\":\"1\"}"));
        assertTrue(StringUtils.isJson("{\"site\":\"1\"}"));
        assertFalse(StringUtils.isJson("http://a.b"));
        // Digits are grouped in fours separated by spaces, and the last group may be shorter.
        assertEquals("1234 5678 90", StringUtils.parseCardCode("1234567890"));

        assertTrue(ListUtils.isEmpty(null));
        assertTrue(ListUtils.isEmpty(Collections.emptyList()));
        assertFalse(ListUtils.isEmpty(Collections.singletonList(1)));
        assertFalse(IntegerUtils.isTrue(null));
        assertTrue(IntegerUtils.isTrue(1));
    }

    @Test
    public void smsSignatureIsTheDocumentedDigest() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", "13800138000");
        params.put("code", "YOUR_APP_CODE");
        params.put("imageValidateCode", "YOUR_IMAGE_VALIDATE_CODE");
        // md5("code=YOUR_APP_CODE&imageValidateCode=YOUR_IMAGE_VALIDATE_CODE&phone=13800138000&timestamp=1500000000000")
        assertEquals("88c39666e61cbe0c8e9bc8367e8a9e07", EncryptUtils.genKey(1500000000000L, params));
        // The timestamp is part of the signed string, so a change of one millisecond gives a
        // different key.
        assertNotEquals(EncryptUtils.genKey(1500000000000L, params), EncryptUtils.genKey(1500000000001L, params));
    }
}
