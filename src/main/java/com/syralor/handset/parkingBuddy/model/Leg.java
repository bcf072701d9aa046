package com.syralor.handset.parkingBuddy.model;

import java.io.Serializable;

/**
 * One leg of a walking-directions Route. No caller reads its steps.
 */
public class Leg implements Serializable {
}
