package ch.veltavan.ulc.vwidget.chart.server.event;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract class representing the mouse event fired when an element (i.e the bar and pie sections of the chart) is clicked
 * the mouse event can carry any kind of properties (generic map implementation. see {@link #getEventProperties()}
 *
 * @param <E> the subtype of the actual event entity attached to this event. see known sub-classes {@link PieEventEntity} and {@link BarEventEntity}
 */
public abstract class ChartMouseEvent<E extends ChartEventEntity> extends EventObject {
    
    private static final long serialVersionUID = 1L;
	/**
	 * Values getButton() is compared against.
	 */
	public static final  int NOBUTTON = 0;
    public static final  int BUTTON1 = 1;
    public static final  int BUTTON2 = 2;
    public static final  int BUTTON3 = 3;
    
    public static final  String EVENT_BUTTON  = "button";
    public static final  String EVENT_CLICK_COUNT  = "clickCount";
    public static final  String EVENT_CLICK_VALUE  = "value";
    protected static final String ENTITY_INFO = "entityInfo";
    
    /**
     * Starts empty so the getters still work on a map when the constructor receives null.
     */
    private Map<String, Object> fEventProperties = new HashMap<>();
    
    
    /**
     * Create the mouse event object with given properties map
     * @param source the chart widget instance
     * @param eventProperties the mouse properties map
     */
	public ChartMouseEvent(Object source, Map<String,Object> eventProperties) {
		super(source);
		// A non-null map is kept by reference, not copied; the caller's later changes show
		// through.
		if (eventProperties != null) {
			fEventProperties = eventProperties;
		}
	}

	/**
	 * Returns the entity associated to this mouse event 
	 * see {@link PieMouseEvent} and {@link BarMouseEvent} for details
	 * @return the event entity object 
	 */
	protected abstract ChartEventEntity getEventEntity();
    
	/**
	 * @return the mouse button the click was made.
	 */
	public int getButton(){
		// Throws NullPointerException when the "button" entry is missing and ClassCastException
		// when it is not an Integer.
		return (Integer) fEventProperties.get(EVENT_BUTTON);
	}
	
	/**
	 * @return the number of time the section was clicked
	 */
	public int getClickCount(){
		// Fails the same way as getButton() when the "clickCount" entry is missing or not an
		// Integer.
		return (Integer) fEventProperties.get(EVENT_CLICK_COUNT);
	}
	
	/**
	 * @return the entity metadata that can be used to determine the specific entity 
	 *         (i.e. the pie section or the bar) that precipitated the event
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> getEntityInfo() {
		// Null when there is no entity info; both getEventEntity() implementations then throw
		// NullPointerException.
		return (Map<String, Object>) fEventProperties.get(ENTITY_INFO);
	}
	
	/**
	 *Returns all the event properties
	 *@return the event properties map. the entity associated to the event is accessible with the ENTITY_INFO key 
	 *        other property access keys are static final String starting with EVENT_
	 */
	public Map<String, Object> getEventProperties(){
		return fEventProperties;
	}
}
