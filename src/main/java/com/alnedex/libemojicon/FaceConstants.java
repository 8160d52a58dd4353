/*
 * Final class with no members; nothing here is declared.
 */
package com.alnedex.libemojicon;

final public class FaceConstants {
}
