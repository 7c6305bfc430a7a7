/*
 * Empty class with no fields or methods, and not Serializable, unlike the other types here.
 */
package com.jalvotec.healthapp.objects;

public class ProfessorsBean {
}
