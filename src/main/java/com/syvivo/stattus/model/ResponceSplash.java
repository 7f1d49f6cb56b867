package com.syvivo.stattus.model;

/**
 * Answer of the splash call: the same flag and counts as the watch call's.
 */
public class ResponceSplash extends ResponceWatch {
}
