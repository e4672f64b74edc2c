// Stand-in for the AnyThink SDK: the extra load settings a splash request is given (the stand-in carries none).
package app.splash.core.api;

public class SplashLoadConfig {
}
