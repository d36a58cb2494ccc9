/*
 * Kinds of link a UrlLinkSpan can open; URL is the only one.
 */
package com.briderix.lignite.utilities.dialogs;

public enum LinkType {
    URL
}
