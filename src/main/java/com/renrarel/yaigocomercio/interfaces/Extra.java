/*
 * Type contract with two row-kind constants, 101 and 102, returned by getType.
 */
package com.renrarel.yaigocomercio.interfaces;

public interface Extra {
    int TYPE_EXTRA = 101;
    int TYPE_OPTION = 102;
    int getType();


}
