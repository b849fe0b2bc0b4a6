/*
 * Planar helpers for tile layout: clipping point lists against a wall outline, bounding boxes,
 * point-in-polygon tests, offsetting axis-aligned polygons inward or outward, offsetting a single
 * line, and line-circle intersection. Each polygon is an ArrayList<Point> whose last point
 * implicitly joins its first. polygonOffset builds on isInPolygon and getLineIntersectPoint.
 * polygonIntersect hands the clipping itself to Clip.intersection.
 */
package geom.gpc;

import geom.Clip;
import geom.Point;
import geom.Poly;
import geom.PolySimple;

import java.util.ArrayList;

public class GeomTools {
	
	/**
	 * Each non-empty piece of a polygon clipped by wall goes to result and into tileInfo beside
	 * its source polygon. original_point and intersect_point therefore stay index-aligned, with
	 * one entry per piece.
	 */
	public static TileInfoList polygonIntersect(ArrayList<ArrayList<Point>> points,ArrayList<Point> wall,ArrayList<ArrayList<Point>> result){
		TileInfoList tileInfo = new TileInfoList();
		// The wall polygon is built once and then used as the clip for every source polygon.
		PolySimple wallPoly = new PolySimple();
		for(Point p:wall){
			wallPoly.add(p);
		}
		for(ArrayList<Point> itemList:points){
			PolySimple poly1 = new PolySimple();
			for(Point p:itemList){
				poly1.add(p);
			}
			// Each inner polygon of the clip result is a separate piece, so one source polygon can
			// yield zero, one or several pieces.
			Poly intersectPoly = Clip.intersection(poly1, wallPoly);
			int size = intersectPoly.getNumInnerPoly();

			for(int i=0;i<size;i++){
				Poly itemPoly = intersectPoly.getInnerPoly(i);
				int count = itemPoly.getNumPoints();
				ArrayList<Point> tempPoly = new ArrayList<Point>();
				for(int j=0;j<count;j++){
					tempPoly.add(new Point(itemPoly.getX(j),itemPoly.getY(j)));
				}

				if(tempPoly.size() == 0){
					continue;
				}else{
					result.add(tempPoly);
					// The same itemList reference is added once per piece, so several entries can
					// share one list object.
					tileInfo.original_point.add(itemList);
					tileInfo.intersect_point.add(tempPoly);
				}
				

			}

		}
		return tileInfo;
	}

	public static PolyRectangle getPolyBound(ArrayList<Point> poly){
		float min_x=-1,max_x= -1,min_y= -1,max_y= -1;
		// the first point starts the box; -1 stays only for an empty list
		boolean first = true;
		for(Point point:poly){
			if(first){
				min_x = point.x;
			}else{
				min_x = Math.min(min_x,point.x);
			}

			if(first){
				max_x= point.x;
			}else{
				max_x = Math.max(max_x,point.x);
			}

			if(first){
				min_y = point.y;
			}else{
				min_y = Math.min(min_y,point.y);
			}

			if(first){
				max_y= point.y;
			}else{
				max_y = Math.max(max_y,point.y);
			}
			first = false;
		}

		// Corners run (min,min), (max,min), (max,max), (min,max). For example, points (1,2),
		// (4,0), (3,5) give (1,0), (4,0), (4,5), (1,5), with w 3 and h 5.
		ArrayList<Point> result = new ArrayList<Point>();
		Point point1 = new Point(min_x,min_y);
		Point point2 = new Point(max_x,min_y);
		Point point3 = new Point(max_x,max_y);
		Point point4 = new Point(min_x,max_y);
		result.add(point1);
		result.add(point2);
		result.add(point3);
		result.add(point4);

		PolyRectangle rectangle = new PolyRectangle();
		rectangle.points = result;
		rectangle.w = (max_x-min_x);
		rectangle.h = (max_y-min_y);
		return rectangle;
	}

	/**
	 * Casts a ray to the right and counts the edges it crosses: an odd count means inside. The
	 * half-open y test counts a vertex shared by two edges only once. Skipping horizontal edges
	 * also avoids dividing by zero. An empty list gives false.
	 */
	public static boolean isInPolygon(ArrayList<Point> polyPoints, Point point)
	{
		// 交点个数  
		int nCross = 0;
		int n = polyPoints.size();

		for (int i = 0; i < n; i++)
		{
			Point p1 = polyPoints.get(i);
			Point p2 = polyPoints.get((i + 1) % n);

			// 求解 y=p.y 与 p1p2 的交点  

			// p1p2 与 y=p0.y平行  
			if (p1.y == p2.y)
				continue;

			// 交点在p1p2延长线上  
			if (point.y < Math.min(p1.y, p2.y))
				continue;

			// 交点在p1p2延长线上  
			if (point.y >= Math.max(p1.y, p2.y))
				continue;

			// 求交点的 X 坐标  
			double x = (double) (point.y - p1.y) * (double) (p2.x - p1.x)
			/ (double) (p2.y - p1.y) + p1.x;

			// 只统计p1p2与p向右射线的交点  
			if (x > point.x)
				nCross++;

		}

		// 单边交点为偶数，点在多边形之外 ---  
		return (nCross % 2 == 1);
	}
	
	/**
	 * Appends the offset outline to polyResult. An edge whose x span is under 0.005 counts as
	 * vertical and yields candidate lines at x−delta and x+delta. Any other edge is handled as
	 * horizontal, with candidates at p1.y−delta and p2.y+delta. For each candidate the midpoint is
	 * tested against poly, and lines inside (OFFSET_IN) or outside (OFFSET_OUT) are kept.
	 */
	public static void polygonOffset(ArrayList<Point> polyResult,ArrayList<Point> poly,float delta,OffsetType type){
		double  line_over_distance = 0.005;
		ArrayList<Point> tempPoints = new ArrayList<Point>();
		int size = poly.size();
		for(int i=0;i<size; i++){
			Point p1 = poly.get(i);
			Point p2 = poly.get((i+1) % size);
			if(p1.x == p2.x || (Math.abs(p1.x-p2.x) < line_over_distance)){
				Point p3 = new Point(p1.x-delta,p1.y);
				Point p4 = new Point(p1.x+delta,p1.y);
				Point p5 = new Point(p1.x+delta,p2.y);
				Point p6 = new Point(p1.x-delta,p2.y);
				tempPoints.add(p3);
				// This order makes the pairing step read (p3,p6) as the line at x−delta and
				// (p4,p5) as the line at x+delta.
				tempPoints.add(p6);
				tempPoints.add(p4);
				tempPoints.add(p5);
			}else{
				Point p3 = new Point(p1.x,p1.y-delta);
				Point p4 = new Point(p2.x,p1.y-delta);
				Point p5 = new Point(p2.x,p2.y+delta);
				Point p6 = new Point(p1.x,p2.y+delta);
				tempPoints.add(p3);
				tempPoints.add(p4);
				tempPoints.add(p5);
				tempPoints.add(p6);
			}
		}
		int size_temp = tempPoints.size();
		ArrayList<GPCLine> lines = new ArrayList<GPCLine>();
		// tempPoints holds four points per edge, so stepping by two never reads past the end.
		for(int i=0;i<size_temp;i+=2){
			Point p1 = tempPoints.get(i);
			Point p2 = tempPoints.get(i+1);
			GPCLine line = new GPCLine();
			line.p1 = p1;
			line.p2 = p2;
			line.center = new Point((p1.x + p2.x)/2, (p1.y + p2.y)/2);
			if(type == OffsetType.OFFSET_IN){
				if(isInPolygon(poly, line.center)){
					lines.add(line);
				}
			}else{
				if(!isInPolygon(poly, line.center)){
					lines.add(line);
				}
			}
		}

		// Each kept line is met with the next, wrapping to the first. For example, the square
		// (0,0), (10,0), (10,10), (0,10) with delta 1 and OFFSET_IN keeps y=1, x=9, y=9 and x=1,
		// and its corners come out (9,1), (9,9), (1,9), (1,1).
		int lines_size = lines.size();
		for(int j=0; j<lines_size; j++){
			GPCLine line1 = lines.get(j);
			GPCLine line2 = lines.get((j+1)%lines_size);
			Point intersection_point = getLineIntersectPoint(line1.p1, line1.p2, line2.p1,line2.p2);
			polyResult.add(intersection_point);
		}

	}
	
	 /**
	  * Handles axis-aligned lines only. If the first line is vertical and the second horizontal,
	  * they meet at (p1.x, q1.y). Otherwise the first is taken as horizontal and the second as
	  * vertical, giving (q1.x, p1.y).
	  */
	 private static Point getLineIntersectPoint(Point p1, Point p2, Point q1, Point q2) {  
	        float x,y;  
	        if(p1.x == p2.x&&q1.y ==q2.y){  
	            x = p1.x;  
	            y = q1.y;  
	        }  
	        else{  
	            x = q1.x;  
	            y = p1.y;  
	        }  
	        return new Point(x,y);  
	    }

	/**
	 * Returns the two lines parallel to start→end at distance delta, one on each side.
	 */
	public static ArrayList<GPCLine> lineOffset(Point start,Point end,float delta){
		ArrayList<GPCLine> ret = new ArrayList<GPCLine>();
		Point retP0 = new Point();
		Point retP1 = new Point();
		Point retP2 = new Point();
		Point retP3 = new Point();
		if(start.x == end.x){
			retP0.x = start.x+delta;
			retP0.y = start.y;
			retP1.x = start.x+delta;
			retP1.y = end.y;
			retP2.x = start.x-delta;
			retP2.y = end.y;
			retP3.x = start.x-delta;
			retP3.y = start.y;
		}else{
			float x0 = start.x;
			float y0 = start.y;
			float x1 = end.x;
			float y1 = end.y;
			
			// The offset (sin θ·delta, cos θ·delta) is perpendicular to the line. For example,
			// (0,0)→(10,0) with delta 2 gives θ 0, so line1 runs along y=−2 and line2 along y=2.
			float tan = (y1-y0)/(x1-x0);
			double angle = Math.atan(tan);
			float diff_x = (float) (Math.sin(angle)*delta);
			float diff_y = (float) (Math.cos(angle)*delta);
			retP0 = new Point(x0+diff_x, y0-diff_y);
			retP1 = new Point(x1+diff_x,y1-diff_y);
			retP2 = new Point(x1-diff_x,y1+diff_y);
			retP3 = new Point(x0-diff_x,y0+diff_y);
		}
		// line2 runs from end back to start, so retP0 to retP3 trace a closed rectangle around the
		// segment.
		GPCLine line1 = new GPCLine();
		line1.p1 = retP0;
		line1.p2 = retP1;
		line1.center = new Point((line1.p1.x + line1.p2.x)/2, (line1.p1.y + line1.p2.y)/2);

		GPCLine line2 = new GPCLine();
		line2.p1 = retP2;
		line2.p2 = retP3;
		line2.center = new Point((line2.p1.x + line2.p2.x)/2, (line2.p1.y + line2.p2.y)/2);

		ret.add(line1);
		ret.add(line2);

		return ret;
	}
	
	/**
	 * Circle at (a,b), radius r. A vertical line at x yields (x, b±√(r²-(x-a)²)). With no
	 * intersection the root is NaN, and so are the points. Centre (0,0), r 5, line y=0 gives (5,0)
	 * and (-5,0).
	 */
	public  static ArrayList<Point> getLineAndCircleIntersection(float a,float b,float r,float stx,float sty,float edx,float edy){
		float p = 0;
		float q = 0;
		if(stx == edx){
			p = q = stx;
			float tmp = (float) Math.sqrt(r*r-(stx-a)*(stx-a));
			a= b+tmp;
			b= b-tmp;
		}else{
			// Substituting y=kx+j into the circle gives d·x² − e·x + c = 0, solved by x = (e ±
			// √(e²−4dc))/(2d). The + root comes first. a and b are then reused as the y values of
			// the two points.
			float k = (edy-sty)/(edx-stx);
			float j = edy-k*edx;
			float c = a*a+(j-b)*(j-b)-r*r;
			float d = 1+k*k;
			float e = 2*a-2*k*(j-b);
			float tmp = (float) Math.sqrt(e*e-4*d*c);
			p = (e+tmp)/(2*d);
			a = k*p+j;
			
			q = (e-tmp)/(2*d);
			b = k*q+j;
		}
		ArrayList<Point> ret = new ArrayList<Point>();
		ret.add(new Point(p,a));
		ret.add(new Point(q,b));
		return ret;
	}

	/**
	 * This is the Euclidean distance: (0,0) and (3,4) give 5.
	 */
	public static float getP2PDistance(Point p1, Point p2){
		float x = (p1.x-p2.x)*(p1.x-p2.x);
		float y = (p1.y-p2.y)*(p1.y-p2.y);
		return (float) Math.sqrt(x+y);
	}
}
