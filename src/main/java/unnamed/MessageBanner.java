package unnamed;

import java.io.Serializable;

/** The banner a search answer (AppSearchRS "messageBanner") asks to show over its results. */
public class MessageBanner implements Serializable {

    private String title;
    private String body;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
