/*
 * Serializable type with no fields or methods, so an instance carries no data.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;

public class RedBagInfo implements Serializable {

}
