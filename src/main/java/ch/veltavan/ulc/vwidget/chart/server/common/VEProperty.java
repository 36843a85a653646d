package ch.veltavan.ulc.vwidget.chart.server.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets the marked accessors be found by reflection while running; only methods
 * may carry it.
 */
@Target(value = ElementType.METHOD)
@Retention(value= RetentionPolicy.RUNTIME)
/**
 * Defines the user properties accessor expected for the Chart VE
 */
public @interface VEProperty {

}
