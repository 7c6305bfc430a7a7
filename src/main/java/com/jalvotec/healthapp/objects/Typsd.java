/*
 * Holds three ints, which the constructor copies in argument order into the public fields a, b and
 * c.
 */
package com.jalvotec.healthapp.objects;

import com.jalvotec.healthapp.action.BodyOntochAreaActivity;

public class Typsd {
    public  int a;
    public  int b;
    public  int c;
    public  Typsd(BodyOntochAreaActivity action, int first, int second, int third){
        this.a = first;
        this.b = second;
        this.c = third;
    }

}
