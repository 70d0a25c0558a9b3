/*
 * A single test pins the results of Validator's two static checks on one letter and on the empty
 * text.
 */
package com.vivo.sdkplugin.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    /** With its blank pattern, only the empty text is of valid format, and no input is valid. */
    @Test
    public void blankPatternsAcceptOnlyEmptyFormat() {
        assertFalse(Validator.isValidInput("a"));
        assertFalse(Validator.isValidInput(""));
        assertTrue(Validator.isValidFormat(""));
        assertFalse(Validator.isValidFormat("a"));
    }
}
