/*
 * Shows an oscilloscope-style chart in a Swing panel, drawn with the imported graphics library. A
 * Plot scene maps a world range onto the canvas, and overlay scenes draw a background, grid ticks
 * and lines the user makes by clicking two points. setPlotRange must run before initComponents,
 * because the Plot constructor reads the ValueSet at once. Curves are added only afterwards,
 * through the Plot that initComponents creates. Overlay objects reach the Plot through their
 * scene's user data and draw nothing while it is null.
 */
package util.glib;

import applet.Condenser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;

import no.geosoft.cc.geometry.Geometry;
import no.geosoft.cc.graphics.GObject;
import no.geosoft.cc.graphics.GScene;
import no.geosoft.cc.graphics.GSegment;
import no.geosoft.cc.graphics.GStyle;
import no.geosoft.cc.graphics.GViewport;
import no.geosoft.cc.graphics.GWindow;
import no.geosoft.cc.graphics.GWorldExtent;
import no.geosoft.cc.util.NiceNumber;
import no.geosoft.cc.util.NiceNumbers;

import util.collection.CollectionUtil;
import util.pair.Pair;

public class Chart extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Scene holding the curves, and the user data of every overlay scene.
	 */
	private GScene plot;
	private ValueSet valueSet;
	private int xSize;
	private int ySize;

	private GWindow window;
	/**
	 * Pixel coordinates of a line's first and second click; first says whether the next click
	 * starts a new line.
	 */
	private int initialX;
	private int initialY;
	private int finalX;
	private int finalY;
	private boolean first= true;
	
	/**
	 * Its getLockedAnswers() gates drawing lines with the mouse.
	 */
	private Condenser parent;
	
	public Chart(Condenser parent, int xSize, int ySize){
		
		super();
		this.xSize = xSize;
		this.ySize = ySize;
		this.parent= parent;
	}
	
	/**
	 * The ValueSet built here is read by the Plot constructor, so this must come before
	 * initComponents.
	 */
	public void setPlotRange(double xMin, double xMax, double yMin, double yMax){
		
		valueSet = new ValueSet(xMin, xMax, yMin, yMax);
	}

	public void initComponents(){

		final JPanel topLevel = new JPanel();
		topLevel.setLayout(new BorderLayout());
		add(topLevel);
		window = new GWindow(new Color(255,255,255));
		topLevel.add(window.getCanvas(), BorderLayout.CENTER);
		window.getCanvas().addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent event) {
				// While locked, clicks are ignored, and a half-drawn line keeps its first point.
				if( parent.getLockedAnswers() )
					return;
				
				if(first){
					//Remember the first point until the second one is clicked
					initialX= event.getX();
					initialY= event.getY();
					first= false;
				}
				else{
					//Second point: draw a line from the first point to this one
					finalX= event.getX();
					finalY= event.getY();
					first= true;
					
					final Insets insets = new Insets(20, 20, 20, 20);
					// Each completed line gets its own overlay scene on the window; none is
					// removed here, so lines accumulate.
					final GScene annotationScene = new GScene(window);
					GObject annotation= new Annotation(insets, initialX, initialY, finalX, finalY);
					annotationScene.add(annotation);
					// The plot is the annotation's user data, so its draw does not return early.
					annotationScene.setUserData(plot);
					
					// Hiding the panel, changing its height by one pixel and showing it again
					// makes Swing lay it out anew; parity picks the direction, so heights
					// alternate, e.g. 300 to 301 and back.
					setVisible(false);
					int size = window.getHeight() % 2;
					if( size == 0 )
						setSize(new Dimension(window.getWidth(), window.getHeight() + 1));
					else
						setSize(new Dimension(window.getWidth(), window.getHeight() - 1));
						
					
					setVisible(true);
					setLayout(new GridLayout());
				}
			}
		});
		final Insets insets = new Insets(20, 20, 20, 20);
		final GScene annotationScene = new GScene(window);
		GObject annotation= new Annotation(insets);
		annotationScene.add(annotation);
		plot = new Plot(window, valueSet, insets);
		annotationScene.setUserData(plot);
		setSize(new Dimension(xSize, ySize));
		setVisible(true);
		setLayout(new GridLayout());
	}

	public GWindow getWindow(){
		
		return window;
	}
	
	protected GScene getPlot() {
		return plot;
	}


	/*
	 * Class Axis
	 */
	private class Axis extends GObject {

		private Insets insets;
		private boolean isTop;
		/**
		 * Pixel position of an extra full-length line, drawn only when built with the
		 * three-argument constructor.
		 */
		private int point;
		private boolean drawpoint;

		public Axis(boolean isTop, Insets insets) {
			this.isTop = isTop;
			this.insets = insets;
			drawpoint= false;
		}
		
		public Axis(boolean isTop, Insets insets, int point) {
			this.isTop = isTop;
			this.insets = insets;
			this.point= point;
			drawpoint= true;
		}
		
		public void draw() {
			removeSegments();
			
			GViewport viewport = getScene().getViewport();
			// Axis area in pixels: the viewport less the insets, with (vx1, vy1) the bottom-right
			// corner.
			int vx0 = insets.left;
			int vy0 = insets.top;
			int vx1 = viewport.getX3() - insets.right;
			int vy1 = viewport.getY3() - insets.bottom;
			
			GObject plot = (GObject)getScene().getUserData();
			if (plot == null)
				return; 
			GWorldExtent worldExtent = plot.getScene().getWorldExtent();
			double w0[] = worldExtent.get(0);
			double w1[] = worldExtent.get(1);
			double w2[] = worldExtent.get(2);
			
			// The top axis runs from xMin to xMax; the side axis runs from yMax down to yMin,
			// since screen y grows downward.
			double from = isTop ? w0[0] : w2[1];
			double to   = isTop ? w1[0] : w0[1];
			
			int x0 = vx0;
			int y0 = vy0;
			int x1 = isTop ? vx1 : x0;
			int y1 = isTop ? y0 : vy1;
			
			// About 11 values are asked for across and 9 down; rank 0 is treated as major here.
			int n = isTop ? 11 : 9;
			NiceNumbers niceNumbers = new NiceNumbers(from, to, n, true);
			
			// One draw rank per nice number: 0 grid line, 1 short tick, 2 not drawn.
			ArrayList vect = new ArrayList(1000);
			int count = 0;
			int space= 2;
		
			// Measures the minors between majors: space becomes (count + 1) / 5 from the last run
			// longer than one, e.g. 9 minors give 2; otherwise it stays 2.
			for (Iterator it = niceNumbers.iterator(); it.hasNext(); )
			{
				NiceNumber niceNumber = (NiceNumber)it.next();
				int rank = niceNumber.getRank();
				if( rank == 0){
					if( count > 1 )
						space= (count + 1) / 5;
					
					count = 0;
				}
				else
					count++;
			}
			
			count = 0;
			int in= 0;
				
			// At each major, up to four earlier minors at steps of space become short ticks: with
			// majors at 0 and 10 and space 2, indices 8, 6, 4 and 2 get rank 1. Indices 0 and 1
			// are never promoted.
			for (Iterator it = niceNumbers.iterator(); it.hasNext(); )
			{
				NiceNumber niceNumber = (NiceNumber)it.next();
				int rank = niceNumber.getRank();
	
				if (rank == 0)
				{
					vect.add(0);
					//There are more than five ticks without show them with numbers
					if( in == 1 ){
						//Tick without number was on x = 1 (border), no spaces.
					}
					else{
						for( int j= 1; j < 5; j++){
							if( in - space * j > 1 )
								vect.set( in - space * j, 1 );
						}
						count = 0;
					}
					count = 0;
				}
				else{
					vect.add(2);
					count++;
				}
				in++;
			}
				
			// Minors after the last major: with it at 10 and four trailing minors, in becomes 14
			// and only index 12 is marked, as the last index is excluded.
			if( count != 0 ){
				
				//There are more than five ticks without show them with numbers - right edge.
				in--;
				for( int j= 1;  j < 5; j++){
					if( in - count + space * j < in  )
						vect.set( in - count + space * j, 1 );
				}
			}
			
			in= 0;
			int x= 0;
			int y= 0;
			
			// Majors span the whole axis area as grid lines starting 5 pixels outside it; short
			// ticks stay outside. The far end of a major is kept in x or y for the next pass.
			for (Iterator it = niceNumbers.iterator(); it.hasNext(); )
			{
				NiceNumber niceNumber = (NiceNumber)it.next();
				int rank = (Integer)vect.get(in);
				in++;
				//Draw ticks, with grid lines for the major ones
				if( rank < 2 ){
					int tickLength = rank == 0 ? 5  : 5;
					GSegment tick = new GSegment();
					int tx0 = isTop ? x0 + (int)Math.round(niceNumber.getPosition()*(x1 - x0)) : x0 - tickLength;
					int ty0 = isTop ? y0 - tickLength : y0 + (int)Math.round(niceNumber.getPosition()*(y1 - y0));
					int tx1 = isTop ? tx0 : rank == 0 ? vx1 : x0;
					int ty1 = isTop ? rank == 0 ? vy1 : y0 : ty0;
					tick.setGeometry(tx0, ty0, tx1, ty1);
					if( isTop ){
						if( rank == 0 ){
							y= ty1;
						}
					}
					else{
						if( rank == 0 )
							x= tx1;
					}
					addSegment(tick);
				}
			}
			
			in= 0;
			
			// Mirrors ticks 5 pixels beyond the far edge; if no major was drawn, x and y stay 0.
			for (Iterator it = niceNumbers.iterator(); it.hasNext(); )
			{
				NiceNumber niceNumber = (NiceNumber)it.next();
				int rank = (Integer)vect.get(in);
				in++;
				//Draw ticks on the opposite edge
				if( rank < 2 ){
					int tickLength = rank == 0 ? 5  : 5;
					GSegment tick = new GSegment();
					int tx0 = isTop ? x0 + (int)Math.round(niceNumber.getPosition()*(x1 - x0)) : x + tickLength;
					int ty0 = isTop ? y + tickLength : y0 + (int)Math.round(niceNumber.getPosition()*(y1 - y0));
					int tx1 = isTop ? tx0 : x;
					int ty1 = isTop ? y : ty0;
					tick.setGeometry(tx0, ty0, tx1, ty1);
					addSegment(tick);
				}
			}
			
			// The optional line crosses the whole area at pixel point: vertical for the top axis,
			// horizontal for the side one.
			if( drawpoint ){
				GSegment tick = new GSegment();
				int tx0 = isTop ? point : x0;
				int ty0 = isTop ? y0 : point;
				int tx1 = isTop ? tx0 : vx1;
				int ty1 = isTop ? vy1 : ty0;
				tick.setGeometry(tx0, ty0, tx1, ty1);
				addSegment(tick);
			}
		}
	}

	/*
	 * Class ValueSet
	 */
	private class ValueSet {

		private double xMin, xMax;
		private double yMin, yMax;

		ValueSet(){}
		
		ValueSet(double xMin, double xMax, double yMin, double yMax){
			
			this.xMin= xMin;
			this.xMax= xMax;
			this.yMin= yMin;
			this.yMax= yMax;
		}
		public double getMin() {
			
			return 0.0;
		}

		public double[] getXRange() {
			
			return new double[] {xMin, xMax};
		}
		
		public void setXRange(double xMin, double xMax){
			
			this.xMin= xMin;
			this.xMax= xMax;
		}

		public double[] getYRange() {
			
			return new double[] {yMin, yMax};
		}
		
		public void setYRange(double yMin, double yMax){
			
			this.yMin= yMin;
			this.yMax= yMax;
		}

		/**
		 * Returns sin(x)/sqrt(|x|), dividing by 1 at x = 0, so getY(0) is 0.
		 */
		public double getY(double x) {
			double a = Math.sqrt(Math.abs(x));
			return Math.sin(x)/(a != 0 ? a : 1 );
		}
	}

	/*
	 * class Curve
	 */
	private class Curve extends GObject {

		private GSegment curve_;
		private GStyle curveStyle;
		/**
		 * Points as x0, y0, x1, y1, ...; draw hands the array to the segment as x,y pairs.
		 */
		private double values_[];
		/**
		 * Next write position for the two-argument addValue, counted in doubles, so it grows by 2
		 * per point.
		 */
		private int currentIndex= 0;

		Curve(ValueSet valueSet) {
			curve_ = new GSegment();
			addSegment(curve_);
			values_= new double[0];
			initStyle();
		}
		
		Curve(ValueSet valueSet, double[] values) {
			curve_ = new GSegment();
			addSegment(curve_);
			
			values_ = values;
			initStyle();
		}
		
		public void initStyle(){
			
			curveStyle= new GStyle();
			curveStyle.setForegroundColor(new Color(0, 0, 0));
			curveStyle.setLineWidth(2);
			setStyle(curveStyle);
		}
		
		public void setValues(double[] values){
			
			values_= values;
		}
		
		public void addValue(double valueX, double valueY, int index){
			
			if( index > values_.length ){
				double newValues[] = new double[index];
				values_ = CollectionUtil.copyDoubleArray(values_, newValues);
			}
			values_[index]= valueX;
			values_[index+1]= valueY;
			currentIndex= currentIndex + 2;
		}
		
		public void addValue(double valueX, double valueY){
			
			 if( currentIndex > values_.length ){
				double newValues[] = new double[currentIndex];
				values_ = CollectionUtil.copyDoubleArray(values_, newValues);
			}
			
			values_[currentIndex++]= valueX;
			values_[currentIndex++]= valueY;
		}
		
		public void setColor(Color color){
			
			// The curve has one style object, so this recolors the whole curve before refreshing.
			curveStyle.setForegroundColor(color);
			refresh();
		}

		public void draw() {
			curve_.setGeometryXy(values_);
		}
	}

	/*
	 * Class Plot
	 */
	private class Plot extends GScene {

		private Insets insets_;
		/**
		 * Pair(name, Curve) entries in insertion order; lookups are linear and return the first
		 * match, so a repeated name hides later curves.
		 */
		private ArrayList curves= new ArrayList();
		private ValueSet valueSet;

		Plot(GWindow window, ValueSet valueSet, Insets insets) {

			super(window);

			insets_ = insets;

			this.valueSet= valueSet;
			updatePlot(valueSet);
		}
		
		public void updatePlot(ValueSet valueSet){
			
			double xRange[] = valueSet.getXRange();
			double yRange[] = valueSet.getYRange();

			// w0 is the lower-left world corner, w1 the lower-right and w2 the upper-left, all at
			// z 0.
			double w0[] = { xRange[0], yRange[0], 0 };
			double w1[] = { xRange[1], yRange[0], 0 };
			double w2[] = { xRange[0], yRange[1], 0 };

			setWorldExtent(w0, w1, w2);
		}

		protected void resize(double dx, double dy) {

			super.resize(dx, dy);

			// A 500x300 window with 20-pixel insets gives a 460x260 viewport at (20, 20), matching
			// the overlay margins.
			setViewport(insets_.left, insets_.top,
					getWindow().getWidth() - insets_.left - insets_.right,
					getWindow().getHeight() - insets_.top - insets_.bottom);
		}
		
		public void addVariable( String varName, double[] values ){

			Curve curve= new Curve(valueSet, values);
			curves.add(new Pair( varName, curve ) );
			add(curve);
			
			redraw();
			refresh();
		}
		
		public void addVariable( String varName ){

			Curve curve= new Curve(valueSet);
			curves.add(new Pair( varName, curve ) );
			add(curve);
			
			redraw();
			refresh();
		}
		
		public Curve getCurve( String varName ){
			
			for( int i= 0; i < curves.size(); i++ ){
				Pair p= (Pair)curves.get(i);
				if( p.first.equals(varName) )
					return (Curve) p.second;
			}
			
			return null;
		}
		
		public int getCurveIndex( String varName ){
			
			for( int i= 0; i < curves.size(); i++ ){
				Pair p= (Pair)curves.get(i);
				if( p.first.equals(varName) )
					return i;
			}
			
			return -1;
		}
	}
	
	/*
	 * Class Annotation
	 */
	 private class Annotation extends GObject {

		private Insets insets_;
		private GSegment background_;

		public Annotation(Insets insets) {
			insets_ = insets;

			background_ = new GSegment();
			GStyle backgroundStyle = new GStyle();
			// Pale yellow at alpha 0.8, so it is partly see-through.
			backgroundStyle.setBackgroundColor(new Color(1f, 1f, .9f, 0.8f));
			background_.setStyle(backgroundStyle);
			addSegment(background_);

			GStyle axisStyle = new GStyle();
			axisStyle.setForegroundColor(new Color(100, 100, 100));
			axisStyle.setBackgroundColor(null);
			axisStyle.setFont(new Font("Dialog", Font.BOLD, 10));
			Axis axis = new Axis(true, insets_);
			axis.setStyle(axisStyle);
			add(axis);
			axis = new Axis(false, insets_);
			axis.setStyle(axisStyle);
			add(axis);
		}
		
		public Annotation(Insets insets, int initialx, int initialy, int finalx, int finaly) {
			insets_ = insets;
			
			background_ = new GSegment();
			GStyle backgroundStyle = new GStyle();
			background_.setStyle(backgroundStyle);
			addSegment(background_);
			
			// Color comes from the click pixels modulo 255, e.g. a first click at x 300 gives red
			// 45; each component stays in 0..254.
			int r= initialx % 255;
			int g= initialy % 255;
			int b= (finalx + finaly) % 255;

			GStyle axisStyle = new GStyle();
			axisStyle.setForegroundColor(new Color(r, g, b));
			axisStyle.setBackgroundColor(null);
			axisStyle.setLineWidth(2);
			Point point = new Point(true, insets_, initialx, initialy, finalx, finaly);
			point.setStyle(axisStyle);
			add(point);
		}

		public void draw() {
			GViewport viewport = getScene().getViewport();

			int x0 = insets_.left;
			int y0 = insets_.top;
			// The +1 spans both inset edges: with X3 at 499 and 20-pixel insets, width is 460,
			// covering x 20 through 479.
			int width  = viewport.getX3() - insets_.right - insets_.left + 1;
			int height = viewport.getY3() - insets_.bottom - insets_.top + 1;
			background_.setGeometry(Geometry.createRectangle(x0, y0, width, height));
		}
	}
	 
	 /*
		 * Class Point
		 */
	 private class Point extends GObject {

			private int initialx;
			private int initialy;
			private int finalx;
			private int finaly;
			
			
			public Point(boolean isTop, Insets insets) {
				
			}
			
			public Point(boolean isTop, Insets insets, int initialx, int initialy, int finalx, int finaly) {
				this.initialx = initialx;
				this.initialy = initialy;
				this.finalx = finalx;
				this.finaly = finaly;
			}
			
			public void draw() {
				removeSegments();
				
				// Nothing is drawn until the scene's user data holds the Plot.
				GObject plot = (GObject)getScene().getUserData();
				if (plot == null)
					return;
				
				GSegment tick = new GSegment();
				tick.setGeometry(initialx, initialy, finalx, finaly);
				addSegment(tick);
				
			}
		}
	 
	 /*
	  *  Generate Chart data
	  */
	 public void makeChart(Chart chart, double[] values, double timeDiv,
			                                              double voltDiv, double xDiv, double yDiv){
			                                              	
		// Range is five divisions each side of the offset: timeDiv 0.001 and xDiv 0 give x from
		// -0.005 to 0.005. It acts on the chart argument, in the order range, components, then
		// curves.
		chart.setPlotRange(minX(timeDiv, xDiv), maxX(timeDiv, xDiv), minY(voltDiv, yDiv), maxY(voltDiv, yDiv));
		chart.initComponents();
		                                              	
		((Plot)chart.getPlot()).addVariable("Oscilloscope", values);
		((Plot)chart.getPlot()).getCurve("Oscilloscope").setColor( Color.BLUE);
		
		((Plot)chart.getPlot()).addVariable("X", generateAxis(timeDiv, xDiv));
		((Plot)chart.getPlot()).getCurve("X").setColor( Color.BLACK);
		
		((Plot)chart.getPlot()).addVariable("Y", generateY(voltDiv, yDiv));
		((Plot)chart.getPlot()).getCurve("Y").setColor( Color.BLACK);
	 }

	 
	/*
	 * Additional Methods
	 */
	 //Generate data for the X Axis of the chart
	 private double[] generateAxis(double timeDiv, double xDiv){
	 		
	 		// A horizontal line at y 0, one point per timeDiv from 100 divisions left of xDiv to
	 		// just under 100 right; timeDiv must be positive or t never reaches the end.
	 		int count= 0;
	 		int size= 400;
	 		double values[]= new double[size];
	 		double x= 0.0;
	 		double y= 0.0;
	 		
	 		for( double t = -(timeDiv*100.0) + xDiv; t < timeDiv*100.0 + xDiv; t+= timeDiv){
	 			
	 			x= t;
	 			y= 0.0;
	 			values[count]= x;
	 			count++;
	 			values[count]= y;
	 			count++;
	 			// Grows the array before the next pair could overflow it; the unused tail is
	 			// trimmed on return.
	 			if( count >= size - 4 ){
	 				values= resize(values);
	 			}
	 		}
	 		
	 		return resize(values,count);
	 }
	 
	 //Generate data for the Y Axis of the chart
	 private double[] generateY(double voltDiv, double yDiv){
	 		
	 		// A vertical line at x 0 from 10 divisions below yDiv to just under 100 above: voltDiv
	 		// 1 and yDiv 0 give y -10 through 99, 110 points.
	 		int count= 0;
	 		int size= 400;
	 		double values[]= new double[size];
	 		double x= 0.0;
	 		double y= 0.0;
	 		
	 		for( double t = -(voltDiv*10.0) + yDiv; t < voltDiv*100.0 + yDiv; t+= voltDiv){
	 			
	 			x= 0.0;
	 			y= t;
	 			values[count]= x;
	 			count++;
	 			values[count]= y;
	 			count++;
	 			if( count >= size - 4 ){
	 				values= resize(values);
	 			}
	 		}
	 		
	 		return resize(values,count);
	 }
	 
	 //Double the capacity of the array
	 private double[] resize(double values[]){
	 	
	 	double newValues[]= new double[values.length*2];
	 	System.arraycopy(values, 0, newValues, 0, values.length);
	 	return newValues;
	 }
	 
	 //Trim the array to the given size
	 private double[] resize(double values[], int newSize){
	 	
	 	// newSize must not exceed values.length, or arraycopy throws.
	 	double newValues[]= new double[newSize];
	 	System.arraycopy(values, 0, newValues, 0, newSize);
	 	return newValues;
	 }
	 
	 //min X value for the plot
	 private double minX(double timeDiv, double xDiv){
	 	
	 	return -(timeDiv*5.0) + xDiv;
	 }
	 
	 //min Y value for the plot
	 private double minY(double voltDiv, double yDiv){
	 	
	 	return -(voltDiv*5.0) + yDiv;
	 }
	 
	 //max X value for the plot
	 private double maxX(double timeDiv, double xDiv){
	 	
	 	return timeDiv*5.0 + xDiv;
	 }
	 
	 //max Y value for the plot
	 private double maxY(double voltDiv, double yDiv){
	 	
	 	return voltDiv*5.0 + yDiv;
	 }
}
