package com.jalvotec.healthapp.autolayout.config;

/**
 * if you want the activity use the landscape layout,
 * implement the interface
 */
public interface UseLandscape {
}
