/*
 * An empty type, used here as the parameter of one onSucceed overload.
 */
package com.fh.amap.api.bean;

public class CoordinateModel {
}
