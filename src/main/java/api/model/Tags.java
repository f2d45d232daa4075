/*
 * Declares Tags as a Payload whose content is the empty TagItem class.
 */
package api.model;

import app.model2.Payload;

public class Tags extends Payload<Tags.TagItem> {

    public class TagItem {
    }
}
