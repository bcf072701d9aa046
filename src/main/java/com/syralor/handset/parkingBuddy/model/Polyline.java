package com.syralor.handset.parkingBuddy.model;

import java.io.Serializable;

/**
 * The encoded line of a walking-directions Route ("overview_polyline"). No caller reads it.
 */
public class Polyline implements Serializable {
}
