/*
 * Draws one polygon with a bitmap clipped to its outline, plus dimension lines offset outside each
 * edge, showing the edge length between two filled arrowheads. setTileRegularInfo stores the
 * points, takes their bounding box, scales the bitmap to that box and requests layout. onMeasure
 * then fixes the scale and margins and calls changePoint, which maps the points into view
 * coordinates once per set. It also keeps an unscaled copy, so the labels show input lengths.
 * onDraw relies on that state: drawTile fills the outline and drawLabel adds the dimension lines,
 * so the calls must run in that order.
 */
package geom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import demo.com.tilelib.R;

import geom.Point;
import geom.entity.TileRegularInfoItem;
import geom.gpc.GPCLine;
import geom.gpc.GPCTriangle;
import geom.gpc.GeomTools;
import geom.gpc.Logger;
import geom.gpc.PolyRectangle;
import geom.utils.TextUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 绘制 TileCutting 最小多边形
 * 设置参数 ：points  bmp(小图)
 */

public class TileRegularView extends View {

    /**
     * Points moved to view coordinates without the scale factor; drawLabel reads edge lengths from
     * them so the labels show unscaled lengths.
     */
    ArrayList<Point> before_scale_points = new ArrayList<>();
    /**
     * Appends one of three fixed sample polygons, chosen at random, to points.
     */
    private void createData(){
        Random random = new Random();
        int ret = random.nextInt(3);
        switch (ret){
            case 0:
                points.add(new Point(300,300));
                points.add(new Point(600,300));
                points.add(new Point(600,600));
                points.add(new Point(900,600));
                points.add(new Point(900,900));
                points.add(new Point(300,900));
                break;
            case 1:
                points.add(new Point(300,300));
                points.add(new Point(600,300));
                points.add(new Point(900,600));
                points.add(new Point(300,600));
                break;
            case 2:
                points.add(new Point(100,280));
                points.add(new Point(450,280));
                points.add(new Point(450,100));
                points.add(new Point(800,100));
                points.add(new Point(800,300));
                points.add(new Point(1000,300));
                points.add(new Point(1000,850));
                points.add(new Point(700,850));
                points.add(new Point(700,1000));
                points.add(new Point(300,1000));
                points.add(new Point(300,800));
                points.add(new Point(100,800));
                break;
        }
    }
    /**
     * 修改信息后重新设置 并且重新绘制
     */
    public void setTileRegularInfo(TileRegularInfoItem tileInfo){
        // the list is kept by reference and changePoint later rewrites it in place, so the
        // caller's points end up in view coordinates; the new points are mapped at the next
        // layout
        this.points = tileInfo.regular_points;
        // Clearing the flag and the unscaled copy lets changePoint map the new points on the next
        // measure pass.
        isPointChange = false;
        before_scale_points.clear();
        this.srcBmp = tileInfo.regular_bmp;
        // The bounding box must come first because its width and height size the scaled bitmap.
        initBorder(points);
        if (srcBmp == null){
            srcBmp = BitmapFactory.decodeResource(getResources(),R.drawable.default_tile);
        }
        // Bitmap.createScaledBitmap throws for a width or height of 0 or less, so the points must
        // span a box with positive size in both directions.
        targetBmp = Bitmap.createScaledBitmap(srcBmp,(int)width,(int)height,true);
        // requestLayout leads to onMeasure, which computes the scale and maps the new points.
        requestLayout();
        invalidate();
    }

    public TileRegularView(Context context) {
        this(context,null);
    }

    public TileRegularView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * bounding box of poly, from GeomTools.getPolyBound; an empty list leaves width and height 0
     * and both starts at -1
     */
    private void initBorder(ArrayList<Point> poly){
        PolyRectangle bound = GeomTools.getPolyBound(poly);
        width = bound.w;
        height = bound.h;
        // The first point of the bound gives the offset that changePoint subtracts, so the shape
        // starts at (sx, sy).
        startX = bound.points.get(0).x;
        startY = bound.points.get(0).y;
    }

    /**
     * Origin of the bounding box in input coordinates.
     */
    float startX;
    float startY;
    /**
     * Bounding box size in input units, before scaling.
     */
    float width;
    float height;
    Paint mPaint;
    Bitmap srcBmp;
    Bitmap targetBmp;
    ArrayList<Point> points = new ArrayList<>();
    Path path = new Path();

    float label_delta;
    float arrow_width;
    float arrow_height;
    float textSize;
    float label_text_width;
    float label_text_height;
    /**
     * Top-left margin where the mapped polygon begins, set in onMeasure.
     */
    float sx;
    float sy;

    /**
     * Shrink factor, at most 1; a measure pass without an exact size keeps the previous value.
     */
    float scale = 1;

    private void init(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.e("RegularView","onMeasure");
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Sizes are recomputed from dp and sp on every pass before scaling, so repeated passes do
        // not compound the scale.
        label_delta = TextUtils.dip2px(getContext(),6);
        arrow_width = TextUtils.dip2px(getContext(),8);
        arrow_height = TextUtils.dip2px(getContext(),1);
        textSize = TextUtils.sp2px(getContext(),8);

        // Adds two label offsets per side plus the text size: a 600 by 300 box with label_delta 12
        // and textSize 16 gives 664 by 364.
        float design_width = width+4*label_delta+textSize;
        float design_height = height+4*label_delta+textSize;

        // shrink to fit an exact size, never enlarge
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY){
            // An exact 332 by 364 gives scaleX 0.5 and scaleY 1, so scale is 0.5 and both
            // dimensions fit.
            float scaleX = widthSize/design_width;
            float scaleY = heightSize/design_height;
            this.scale = Math.min(scaleX,scaleY);
            Logger.e("RegularView","onMeasure");
            if(scale > 1){
                scale = 1;
            }
        }

        label_delta = label_delta*scale;
        arrow_width = arrow_width*scale;
        arrow_height *= scale;

        // textSize is not scaled, so the text keeps its sp size while the shape shrinks.
        design_width *= scale;
        design_height *= scale;

        setMeasuredDimension((int)design_width,(int)design_height);

        // The polygon starts two label offsets in from the left and top, plus 10 px lower, leaving
        // room for the outer labels.
        sx = label_delta*2;
        sy = label_delta*2+10;

        // changePoint needs the final scale, sx and sy, so it runs last.
        changePoint();
    }

    private boolean isPointChange = false;
    /**
     * runs once per set of points; the guard keeps later onMeasure passes from shifting the
     * points again
     */
    private void changePoint(){
        if (points.size() == 0)
            return;
        if (isPointChange)
            return;
        ArrayList<Point> ret = new ArrayList<>();

        // With scale 0.5, startX 300 and sx 24, a point at x 600 maps to 600*0.5-150+24 = 174, and
        // its unscaled copy to 600-150+24 = 474. The copy subtracts the scaled offset too, which
        // shifts it but leaves its edge lengths as in the input.
        float dx = startX*scale;
        float dy = startY*scale;

        for (Point p : points){
            float nx = p.x*scale-dx+sx;
            float ny = p.y*scale-dy+sy;
            before_scale_points.add(new Point(p.x-dx+sx,p.y-dy+sy));
            ret.add(new Point(nx,ny));
        }
        // The list is replaced in place, so the list shared with the caller now holds the mapped
        // points.
        points.clear();
        points.addAll(ret);
        isPointChange = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Logger.e("RegularView","onDraw");

        // The tile goes first so the dimension lines and arrows are painted after it.
        drawTile(canvas);
        drawLabel(canvas);
    }

    private void drawLabel(Canvas canvas){
        ArrayList<Point> innerPoint = new ArrayList<>();
        ArrayList<Point> outerPoint = new ArrayList<>();
        int size = points.size();
        // Pair i of innerPoint holds edge i's ends; the second loop reads pair i of outerPoint as
        // that edge's outside copy. This relies on lineOffset giving exactly one copy whose center
        // lies outside the polygon.
        for (int i = 0; i < size; ++i){
            Point lineP0 = points.get(i);
            Point lineP1 = points.get((i+1)%size);
            ArrayList<GPCLine> ret = GeomTools.lineOffset(lineP0,lineP1,label_delta);
            innerPoint.add(lineP0);
            innerPoint.add(lineP1);
            // keep only the offset line lying outside the polygon
            for (GPCLine line : ret){
                if (!GeomTools.isInPolygon(points,line.center)){
                    outerPoint.add(line.p1);
                    outerPoint.add(line.p2);
                }
            }
        }
        ArrayList<GPCTriangle>  triangles = new ArrayList<>();
        for (int i = 0; i < size; ++i){
            Point ip0 = innerPoint.get(2*i);
            Point ip1 = innerPoint.get(2*i+1);

            Point op0 = outerPoint.get(2*i);
            Point op1 = outerPoint.get(2*i+1);

            double distance00 = Math.sqrt((op0.x-ip0.x)*(op0.x-ip0.x)+(op0.y - ip0.y)*(op0.y-ip0.y));
            double distance01 = Math.sqrt((op0.x-ip1.x)*(op0.x-ip1.x)+(op0.y - ip1.y)*(op0.y-ip1.y));
            // Each end of the edge is joined to the nearer end of its offset copy, so the two
            // extension lines don't cross.
            if (distance00 < distance01){
                canvas.drawLine(ip0.x,ip0.y,op0.x,op0.y,mPaint);
                canvas.drawLine(ip1.x,ip1.y,op1.x,op1.y,mPaint);
            }else{
                canvas.drawLine(ip0.x,ip0.y,op1.x,op1.y,mPaint);
                canvas.drawLine(ip1.x,ip1.y,op0.x,op0.y,mPaint);
            }
            canvas.drawLine(op0.x,op0.y,op1.x,op1.y,mPaint);
            GPCLine line = new GPCLine();
            line.p1 = op0;
            line.p2 = op1;
            line.center = new Point((line.p1.x+line.p2.x)/2,(line.p1.y+line.p2.y)/2);

            float distance = (float)Math.sqrt((line.p1.x-line.p2.x)*(line.p1.x-line.p2.x)
                    +(line.p1.y-line.p2.y)*(line.p1.y-line.p2.y));

            float R = (distance-2*arrow_width)/2;

            // The paint stays in fill style after this; drawTile sets stroke again on the next
            // draw.
            mPaint.setTextSize(textSize);
            mPaint.setStyle(Paint.Style.FILL);

            Point sp = before_scale_points.get(i);
            Point ep = before_scale_points.get((i+1)%size);
            // The length comes from the unscaled points and is rounded up, so 299.2 shows as 300.
            float edge_length = (float)Math.ceil(Math.sqrt((sp.x-ep.x)*(sp.x-ep.x)+(sp.y-ep.y)*(sp.y-ep.y)));
            String text = String.valueOf((int)edge_length);

            label_text_width = mPaint.measureText(text, 0, text.length());
            label_text_height = mPaint.descent() - mPaint.ascent();

            // On a vertical line the text is centred on the line's midpoint; on any other line it
            // sits 10 px above the midpoint.
            if (line.p1.x == line.p2.x){
                canvas.drawText(text,line.center.x-label_text_width/2
                        ,line.center.y+label_text_height/3,mPaint);
            }else{
                canvas.drawText(text,line.center.x-label_text_width/2
                        ,line.center.y-10,mPaint);
            }
            // no arrows when the edge is too short for them
            if (distance < 2.5*label_text_width){
                continue;
            }
            // The two intersection points are the inner ends of the arrows; offsetting the segment
            // between them by arrow_height gives the base corners of both arrowheads.
            ArrayList<Point> ret
                    = GeomTools.getLineAndCircleIntersection(line.center.x,line.center.y,R,line.p1.x,line.p1.y,line.p2.x,line.p2.y);
            ArrayList<GPCLine> lines = GeomTools.lineOffset(ret.get(0),ret.get(1),arrow_height);
            float dest0 = GeomTools.getP2PDistance(lines.get(0).p1,line.p1);
            float dest1 = GeomTools.getP2PDistance(lines.get(0).p1,line.p2);
            // Checking which end lines.get(0).p1 is nearer to decides the tip of each triangle, so
            // each arrow points toward its own end of the line.
            if (dest0 < dest1){
                GPCTriangle triangle0 = new GPCTriangle();
                triangle0.points.add(line.p2);
                triangle0.points.add(lines.get(0).p2);
                triangle0.points.add(lines.get(1).p1);
                GPCTriangle triangle1 = new GPCTriangle();
                triangle1.points.add(line.p1);
                triangle1.points.add(lines.get(0).p1);
                triangle1.points.add(lines.get(1).p2);
                triangles.add(triangle0);
                triangles.add(triangle1);
            }else{
                GPCTriangle triangle0 = new GPCTriangle();
                triangle0.points.add(line.p1);
                triangle0.points.add(lines.get(0).p2);
                triangle0.points.add(lines.get(1).p1);
                GPCTriangle triangle1 = new GPCTriangle();
                triangle1.points.add(line.p2);
                triangle1.points.add(lines.get(0).p1);
                triangle1.points.add(lines.get(1).p2);
                triangles.add(triangle0);
                triangles.add(triangle1);
            }
        }
        // Arrowheads are filled after every edge is done, so they paint over the lines.
        int triangle_size = triangles.size();
        for (int i = 0; i < triangle_size; ++i){
            Path path = new Path();
            GPCTriangle item = triangles.get(i);
            for (int j = 0; j < 3; ++j){
                if (j == 0){
                    path.moveTo(item.points.get(j).x,item.points.get(j).y);
                }else{
                    path.lineTo(item.points.get(j).x,item.points.get(j).y);
                }
            }
            path.close();
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path,mPaint);
        }
    }

    private void drawTile(Canvas canvas){
        // save and restore undo the clip, so drawLabel can draw outside the polygon.
        canvas.save();
        // the outline is traced afresh on every draw, so an earlier outline is not kept
        path.reset();
        int size = points.size();
        for (int i = 0; i < size; ++i){
            if (i == 0){
                path.moveTo(points.get(i).x,points.get(i).y);
            }else{
                path.lineTo(points.get(i).x,points.get(i).y);
            }
        }
        path.close();
        mPaint.setStyle(Paint.Style.STROKE);
        // the bitmap is fitted to the scaled bounding box, with its top-left at (sx, sy), and
        // clipped to the outline
        canvas.clipPath(path);
        canvas.drawBitmap(targetBmp,null,new RectF(sx,sy,sx+width*scale,sy+height*scale),null);
        canvas.restore();
    }

}
