// Stand-in for HappyBubble's Auto (com.xujiaji:happybubble): how the bubble may flip when it does not fit.
package com.xujiaji.happybubble;

public enum Auto {
    UP_AND_DOWN
}
