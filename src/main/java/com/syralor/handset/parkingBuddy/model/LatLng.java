package com.syralor.handset.parkingBuddy.model;

import java.io.Serializable;

/**
 * A point of a walking-directions route (a corner of its Bound). No caller reads its coordinates.
 */
public class LatLng implements Serializable {
}
