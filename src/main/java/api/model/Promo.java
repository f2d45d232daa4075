/*
 * Declares Promo as a Payload whose content is the empty PromoItem class.
 */
package api.model;

import app.model2.Payload;

public class Promo extends Payload<Promo.PromoItem> {

    public class PromoItem {
    }
}
