/*
 * Declares an empty public class with no fields, methods or explicit constructors.
 */
package com.jalvotec.healthapp.constances;

public class Bodytype {
}
