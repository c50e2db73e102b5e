/*
 * Declares DialogHelper, a public class with no declared fields or methods.
 */
package com.fenvinex.spanishenglishtranslatoroffline.dialog;

public class DialogHelper {
}
