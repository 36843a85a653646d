package ch.veltavan.ulc.vwidget.chart.server.event;

import java.io.Serializable;

/**
 * Abstract class representing event entity object related to {@link ChartMouseEvent}. 
 * 
 * Entities should not be mistaken with Java Persistence Entity (i.e. JPA Entity Bean)
 * 
 *
 */
public abstract  class ChartEventEntity implements Serializable{
	/**
	 * Entities are Serializable, so every field a subclass adds must be serializable too.
	 */
	private static final long serialVersionUID = -7079036697966785527L;


}
