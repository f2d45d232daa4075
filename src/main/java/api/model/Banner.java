/*
 * Declares Banner as a Payload whose content is the empty BannerItem class.
 */
package api.model;

import app.model2.Payload;

public class Banner extends Payload<Banner.BannerItem> {

    public class BannerItem {
    }
}
