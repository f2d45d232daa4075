/*
 * Declares Badge as a Payload whose content is the empty BadgeItem class.
 */
package api.model;

import app.model2.Payload;

public class Badge extends Payload<Badge.BadgeItem> {

    public class BadgeItem {
    }
}
