package com.syralor.handset.model.response.gson;

import java.io.Serializable;

/**
 * The answer to AppLocationRQ, read by Gson. No screen reads its fields yet, so it holds none.
 */
public class AppLocationRes implements Serializable {
}
