/*
 * Sixteen int constants, 256 through 271, each named after its own value; interface fields are
 * implicitly public, static and final.
 */
package com.lanlevio.cleaner.function.event;

/**
 * Integer code constants.
 */
public interface TokenCodes {
    int CODE_256 = 256;
    int CODE_257 = 257;
    int CODE_258 = 258;
    int CODE_259 = 259;
    int CODE_260 = 260;
    int CODE_261 = 261;
    int CODE_262 = 262;
    int CODE_263 = 263;
    int CODE_264 = 264;
    int CODE_265 = 265;
    int CODE_266 = 266;
    int CODE_267 = 267;
    int CODE_268 = 268;
    int CODE_269 = 269;
    int CODE_270 = 270;
    int CODE_271 = 271;
}
