/*
 * Builds four-corner polygons for tiles and for the gap strips between them, laid in a grid across
 * a wall, from tile size, gap sizes, wall size, wall origin and a start corner, edge or centre.
 * The constructor works out row and column counts for the start point and then a grid offset that
 * lines the tiles up with that start point. The start-point creators subtract that offset and add
 * the wall origin to give each cell's corners. The tilt creators build the same cells around a
 * caller-given origin, with a director choosing which way the indices run. Reference points can be
 * rotated, and point-in-polygon tests and a polygon offset helper are included.
 */
package geom.gpc;

import android.graphics.RectF;

import geom.Point;

import java.util.ArrayList;

/**
 * Only tileCountResult, offsetX and offsetY change after construction, and the offsets change
 * again whenever initOffset is called, which moves every later start-point polygon.
 */
public class RoundPointHelper {
	/**
	 * 砖块宽
	 */
	private float w;
	/**
	 * 砖块高
	 */
	private float h;
	/**
	 * 砖块间的水平间隙
	 */
	private float a;
	/**
	 * 砖块间的垂直间隙
	 */
	private float b;
	/**
	 * 墙体宽
	 */
	private float mWallWidth;
	/**
	 * 墙体高
	 */
	private float mWallHeight;
	/**
	 * 墙 x坐标
	 */
	private float startX;
	/**
	 * 墙y坐标
	 */
	private float startY;
	/**
	 * 排砖开始点 左上0 右上1 左下2 右下3 中上4 中左5 中右6 中下7 中8
	 */
	private int mStartPoint;

	public RoundPointHelper(float tileWidth, float tileHeight,
			float horizontalGap, float verticalGap, float wallWidth, float wallHeight,
			float wallX, float wallY, int startPoint) {
		w = tileWidth;
		h = tileHeight;
		a = horizontalGap;
		b = verticalGap;
		mWallWidth = wallWidth;
		mWallHeight = wallHeight;
		startX = wallX;
		startY = wallY;
		mStartPoint = startPoint;
		// Must run last: the counts and offsets read every field assigned above.
		calculateTileCount();
	}

	/**
	 * Returns {row, column}, the same array instance this helper holds; initOffset has already
	 * read it, so changing it later does not move the offsets.
	 */
	public int[] getTileCount() {
		return tileCountResult;
	}

	private int[] tileCountResult;

	/**
	 * The four corners share one count rule. Centred axes count tiles per half and add the middle
	 * tile, so a centred axis always gets an odd count.
	 */
	private void calculateTileCount() {
		switch (mStartPoint) {
		case GPCConfig.FROM_LEFT_TOP:
		case GPCConfig.FROM_RIGHT_TOP:
		case GPCConfig.FROM_LEFT_BOTTOM:
		case GPCConfig.FROM_RIGHT_BOTTOM:
			tileCountResult = calculateTileCountForVertex();
			break;
		case GPCConfig.FROM_MIDDLE_TOP:
		case GPCConfig.FROM_MIDDLE_BOTTOM:
			tileCountResult = calculateTileCountForTopOrBottomMiddle();
			break;
		case GPCConfig.FROM_MIDDLE_LEFT:
		case GPCConfig.FROM_MIDDLE_RIGHT:
			tileCountResult = calculateTileCountForLeftOrRightMiddle();
			break;
		case GPCConfig.FROM_MIDDLE:
			tileCountResult = calculateTileCountForCenter();
			break;

		default:
			break;
		}
		// Offsets depend on the counts, so this must come after the switch.
		initOffset(tileCountResult[0], tileCountResult[1]);
	}
	
	
	/**
	 * Uses the diagonal of one tile-plus-gap cell as the step on both axes and rounds up. For
	 * example, W=30 and H=40 give delta 50, so a 120-wide wall gives n1=2, remainder 20 and 3
	 * columns.
	 */
	public int[] calculateTiltForVertex(){
		float W = w + a;
		float H = h + b;
		float delta = (float) Math.sqrt(W*W+H*H);
		int n1 = (int) (mWallWidth / delta) ;
		int n2 = mWallWidth % delta > 0 ? 1 : 0;// 求取无法被整分而需要补齐的数值。
		int column = n1 + n2 ;
		
		int m1 = (int) (mWallHeight / delta);
		int m2 = (mWallHeight % delta) > 0 ? 1 : 0;
		int row = m1 + m2;
		return new int[]{row,column};
	}

	/**
	 * 以四个角之一为起点排砖时计算行列数
	 */
	private int[] calculateTileCountForVertex() {
		// Ceiling division of each wall side by the cell pitch. For example, w=60 and a=2 give a
		// pitch of 62: a 300 wall gives 4 full cells plus a remainder of 52, so 5 columns, while a
		// 310 wall divides exactly and gives 5.
		float tileTotalWidth = w + a;
		float tileTotalHeight = h + b;
		int n1 = (int) (mWallWidth / tileTotalWidth);
		int n2 = mWallWidth % tileTotalWidth > 0 ? 1 : 0;// 求取无法被整分而需要补齐的数值。
		int column = n1 + n2;
		int m1 = (int) (mWallHeight / tileTotalHeight);
		int m2 = (mWallHeight % tileTotalHeight) > 0 ? 1 : 0;
		int row = m1 + m2;
		return new int[] { row, column };
	}

	/**
	 * 为上中和下中排列
	 */
	private int[] calculateTileCountForTopOrBottomMiddle() {
		float tileTotalWidth = w + a;
		float tileTotalHeight = h + b;
		// 将增值部分去除把中间的部分算为采样模型
		int n1 = (int) ((mWallWidth / 2 - w / 2) / tileTotalWidth);
		int n2 = (mWallWidth / 2 - w / 2) % tileTotalWidth > 0 ? 1 : 0;// 求取无法被整分而需要补齐的数值。
		// For example, wall 300, w=60, a=2: half the wall minus half the middle tile is 120, which
		// is 1 full pitch plus 58, so 2 tiles per side and 5 columns.
		int column = (n1 + n2) * 2 + 1;
		int m1 = (int) (mWallHeight / tileTotalHeight);
		int m2 = (mWallHeight % tileTotalHeight) > 0 ? 1 : 0;
		int row = m1 + m2;
		return new int[] { row, column };
	}

	/**
	 *为左中和右中排列
	 */
	private int[] calculateTileCountForLeftOrRightMiddle() {
		float tileTotalWidth = w + a;
		float tileTotalHeight = h + b;
		int n1 = (int) (mWallWidth / tileTotalWidth);
		int n2 = mWallWidth % tileTotalWidth > 0 ? 1 : 0;// 求取无法被整分而需要补齐的数值。
		int column = n1 + n2;
		int m1 = (int) ((mWallHeight / 2 - h / 2) / tileTotalHeight);
		int m2 = (mWallHeight / 2 - h / 2) % tileTotalHeight > 0 ? 1
				: 0;
		// Rows are centred here, as columns are for the top and bottom middle, while columns use
		// the corner rule.
		int row = (m1 + m2)*2 + 1;
		return new int[] { row, column };
	}
	
	/**
	 * 为中排列
	 */
	private int[] calculateTileCountForCenter() {
		float tileTotalWidth = w + a;
		float tileTotalHeight = h + b;
		// 将增值部分去除把中间的部分算为采样模型
		int n1 = (int) ((mWallWidth / 2 - w / 2) / tileTotalWidth);
		int n2 = (mWallWidth / 2 - w / 2) % tileTotalWidth > 0 ? 1 : 0;// 求取无法被整分而需要补齐的数值。
		// Both axes use the centred count, so a 300 by 100 wall with 60 by 30 tiles and gaps 2 and
		// 4 gives 5 columns and 3 rows.
		int column = (n1 + n2) * 2 + 1;
		int m1 = (int) ((mWallHeight / 2 - h / 2) / tileTotalHeight);
		int m2 = (mWallHeight / 2 - h / 2) % tileTotalHeight > 0 ? 1
				: 0;
		int row = (m1 + m2)*2 + 1;
		return new int[] { row, column };
	}

	/** 世界坐标系转屏幕坐标 */
	private float offsetX = 0;
	private float offsetY = 0;

	/**
	 * 坐标系平移
	 */
	public void initOffset(int row, int column) {
		// Each creator subtracts these offsets from the raw grid coordinates. Zero pins the grid's
		// first tile to the wall's left or top edge. column*(w+a)-wall pushes the overhang off the
		// left or top so the far tile ends on the far edge. Half of the grid span without its
		// trailing gap, minus the wall, centres the grid.
		switch (mStartPoint) {
		case GPCConfig.FROM_LEFT_TOP:
			offsetX = 0;
			offsetY = 0;
			break;
		case GPCConfig.FROM_RIGHT_TOP:
			// For example, 5 columns of pitch 62 on a 300 wall give offsetX 10. The right-gap tile
			// layout then ends column 4 at 310-10=300, on the wall's right edge.
			offsetX = column * (w + a) - mWallWidth;
			offsetY = 0;
			break;
		case GPCConfig.FROM_LEFT_BOTTOM:
			offsetX = 0;
			offsetY = row * (h + b) - mWallHeight;
			break;
		case GPCConfig.FROM_RIGHT_BOTTOM:
			offsetX = column * (w + a) - mWallWidth;
			offsetY = row * (h + b) - mWallHeight;
			break;
		case GPCConfig.FROM_MIDDLE_TOP:
			// For example, 5 columns of w=60, a=2 span 308, so offsetX=4. Middle tile c=2 then
			// runs from 124-4=120 to 184-4=180, centred on 150.
			offsetX = (column * (w + a) - a - mWallWidth)/2;
			offsetY = 0;
			break;
		case GPCConfig.FROM_MIDDLE_LEFT:
			offsetX = 0;
			offsetY = (row * (h + b) - b - mWallHeight) / 2;
			break;
		case GPCConfig.FROM_MIDDLE_RIGHT:
			// The middle-right and middle-bottom cases each combine one edge-aligned axis with one
			// centred axis.
			offsetX = column * (w + a) - mWallWidth;
			offsetY = (row * (h + b) - b - mWallHeight) / 2;
			break;
		case GPCConfig.FROM_MIDDLE_BOTTOM:
			offsetX = (column * (w + a) - a - mWallWidth)/2;
			offsetY = row*(h+b) - mWallHeight;
			break;
		case GPCConfig.FROM_MIDDLE:
			offsetX = (column * (w + a) - a - mWallWidth)/2;
			offsetY = (row * (h + b) - b - mWallHeight)/2;
			break;

		default:
			break;
		}
	}

	/**
	 * Gives the vertical gap strip of cell (r, c), one gap wide and a full row pitch tall, so it
	 * includes the crossing with the horizontal gap. Corners start at the smaller-x, smaller-y
	 * corner and go round in order.
	 */
	public ArrayList<Point> subXGapRoundPointCreator(int row, int column,
			int r, int c) {
		ArrayList<Point> item = new ArrayList<Point>();
		Point point0 = new Point();
		Point point1 = new Point();
		Point point2 = new Point();
		Point point3 = new Point();

		float x0 = 0;
		float y0 = 0;
		float x1 = 0;
		float y1 = 0;
		float x2 = 0;
		float y2 = 0;
		float x3 = 0;
		float y3 = 0;

		switch (mStartPoint) {
		case GPCConfig.FROM_LEFT_TOP:
		case GPCConfig.FROM_LEFT_BOTTOM:
		case GPCConfig.FROM_MIDDLE_TOP:
		case GPCConfig.FROM_MIDDLE_LEFT:
		case GPCConfig.FROM_MIDDLE_BOTTOM:
		case GPCConfig.FROM_MIDDLE:
			// With left-aligned columns each tile starts its cell, so the gap lies to the tile's
			// right.
			x0 = (c + 1) * w + c * a - offsetX;
			y0 = r * (h + b) - offsetY;

			x1 = (c + 1) * (w + a) - offsetX;
			y1 = r * (h + b) - offsetY;

			x2 = (c + 1) * (w + a) - offsetX;
			y2 = (r + 1) * (h + b) - offsetY;

			x3 = (c + 1) * w + c * a - offsetX;
			y3 = (r + 1) * (h + b) - offsetY;
			break;
		case GPCConfig.FROM_RIGHT_TOP:
		case GPCConfig.FROM_RIGHT_BOTTOM:
		case GPCConfig.FROM_MIDDLE_RIGHT:
			// Right-aligned columns put the gap before each tile, from c*(w+a) to c*(w+a)+a, which
			// matches the tile layout that ends on the wall's right edge.
			x0 = c * (w + a) - offsetX;
			y0 = r * (h + b) - offsetY;

			x1 = (c + 1) * a + c * w - offsetX;
			y1 = r * (h + b) - offsetY;

			x2 = (c + 1) * a + c * w - offsetX;
			y2 = (r + 1) * (h + b) - offsetY;

			x3 = c * (w + a) - offsetX;
			y3 = (r + 1) * (h + b) - offsetY;

			break;

		default:
			break;
		}

		// The grid offset is already subtracted, so adding the wall origin turns the corners into
		// wall-placed coordinates.
		point0.set(x0 + startX, y0 + startY);
		point1.set(x1 + startX, y1 + startY);
		point2.set(x2 + startX, y2 + startY);
		point3.set(x3 + startX, y3 + startY);

		item.add(point0);
		item.add(point1);
		item.add(point2);
		item.add(point3);

		return item;
	}

	/**
	 * Gives the horizontal gap strip of cell (r, c), a full column pitch wide and one gap tall,
	 * below the tile for top-based and centred layouts and above it for bottom-based ones.
	 */
	public ArrayList<Point> subYGapRoundPointCreator(int row, int column,
			int r, int c) {

		ArrayList<Point> item = new ArrayList<Point>();
		Point point0 = new Point();
		Point point1 = new Point();
		Point point2 = new Point();
		Point point3 = new Point();
		float x0 = 0;
		float y0 = 0;
		float x1 = 0;
		float y1 = 0;
		float x2 = 0;
		float y2 = 0;
		float x3 = 0;
		float y3 = 0;

		switch (mStartPoint) {
		case GPCConfig.FROM_LEFT_TOP:
		case GPCConfig.FROM_RIGHT_TOP:
		case GPCConfig.FROM_MIDDLE_TOP:
		case GPCConfig.FROM_MIDDLE_LEFT:
		case GPCConfig.FROM_MIDDLE_RIGHT:
		case GPCConfig.FROM_MIDDLE:
			// For example, h=30 and b=4 put row 0's strip from y=30 to 34 before the offset.
			x0 = c * (w + a) - offsetX;
			y0 = (r + 1) * h + r * b - offsetY;

			x1 = (c + 1) * (w + a) - offsetX;
			y1 = (r + 1) * h + r * b - offsetY;

			x2 = (c + 1) * (w + a) - offsetX;
			y2 = (r + 1) * (h + b) - offsetY;

			x3 = c * (w + a) - offsetX;
			y3 = (r + 1) * (h + b) - offsetY;

			break;
		case GPCConfig.FROM_MIDDLE_BOTTOM:
		case GPCConfig.FROM_LEFT_BOTTOM:
		case GPCConfig.FROM_RIGHT_BOTTOM:
			// Bottom-aligned rows put the gap first in the cell, from r*(h+b) to r*(h+b)+b,
			// matching the bottom tile layout.
			x0 = c * (w + a) - offsetX;
			y0 = r * (h + b) - offsetY;

			x1 = (c + 1) * (w + a) - offsetX;
			y1 = r * (h + b) - offsetY;

			x2 = (c + 1) * (w + a) - offsetX;
			y2 = (r + 1) * b + r * h - offsetY;

			x3 = c * (w + a) - offsetX;
			y3 = (r + 1) * b + r * h - offsetY;

			break;

		default:
			break;
		}

		point0.set(x0 + startX, y0 + startY);
		point1.set(x1 + startX, y1 + startY);
		point2.set(x2 + startX, y2 + startY);
		point3.set(x3 + startX, y3 + startY);

		item.add(point0);
		item.add(point1);
		item.add(point2);
		item.add(point3);

		return item;
	}

	/**
	 * 建立每个规则砖的多边形
	 */
	public ArrayList<Point> subTileRoundPointCreator(int row, int column,
			int r, int c) {
		// Gives tile (r, c) as a w by h rectangle inside its pitch cell. The start point decides
		// whether the gap comes after or before the tile on each axis. For example, FROM_LEFT_TOP
		// with w=60 and a=2 places c=1 from x=62 to 122. FROM_RIGHT_BOTTOM with pitch 34 and rows
		// 3 on a 100 wall has offsetY 2, so row 2 ends at 102-2=100.
		ArrayList<Point> item = new ArrayList<Point>();
		Point point0 = new Point();
		Point point1 = new Point();
		Point point2 = new Point();
		Point point3 = new Point();
		float x0 = 0;
		float y0 = 0;
		float x1 = 0;
		float y1 = 0;
		float x2 = 0;
		float y2 = 0;
		float x3 = 0;
		float y3 = 0;

		switch (mStartPoint) {
		case GPCConfig.FROM_LEFT_TOP:
		case GPCConfig.FROM_MIDDLE_TOP:
		case GPCConfig.FROM_MIDDLE_LEFT:
		case GPCConfig.FROM_MIDDLE:
			x0 = c * (w + a) - offsetX;
			y0 = r * (h + b) - offsetY;

			x1 = (c + 1) * w + c * a - offsetX;
			y1 = r * (h + b) - offsetY;

			x2 = (c + 1) * w + c * a - offsetX;
			y2 = (r + 1) * h + r * b - offsetY;

			x3 = c * (w + a) - offsetX;
			y3 = (r + 1) * h + r * b - offsetY;
			break;

		case GPCConfig.FROM_RIGHT_TOP:
		case GPCConfig.FROM_MIDDLE_RIGHT:
			x0 = (c + 1) * a + c * w - offsetX;
			y0 = r * (h + b) - offsetY;

			x1 = (c + 1) * (w + a) - offsetX;
			y1 = r * (h + b) - offsetY;

			x2 = (c + 1) * (w + a) - offsetX;
			y2 = (r + 1) * h + r * b - offsetY;

			x3 = (c + 1) * a + c * w - offsetX;
			y3 = (r + 1) * h + r * b - offsetY;

			break;
		case GPCConfig.FROM_LEFT_BOTTOM:
		case GPCConfig.FROM_MIDDLE_BOTTOM:
			x0 = c * (w + a) - offsetX;
			y0 = (r + 1) * b + r * h - offsetY;

			x1 = (c + 1) * w + c * a - offsetX;
			y1 = (r + 1) * b + r * h - offsetY;

			x2 = (c + 1) * w + c * a - offsetX;
			y2 = (r + 1) * (h + b) - offsetY;

			x3 = c * (w + a) - offsetX;
			y3 = (r + 1) * (h + b) - offsetY;

			break;
		case GPCConfig.FROM_RIGHT_BOTTOM:
			x0 = (c + 1) * a + c * w - offsetX;
			y0 = (r + 1) * b + r * h - offsetY;

			x1 = (c + 1) * (w + a) - offsetX;
			y1 = (r + 1) * b + r * h - offsetY;

			x2 = (c + 1) * (w + a) - offsetX;
			y2 = (r + 1) * (h + b) - offsetY;

			x3 = (c + 1) * a + c * w - offsetX;
			y3 = (r + 1) * (h + b) - offsetY;
			break;

		default:
			break;
		}

		point0.set(x0 + startX, y0 + startY);
		point1.set(x1 + startX, y1 + startY);
		point2.set(x2 + startX, y2 + startY);
		point3.set(x3 + startX, y3 + startY);

		item.add(point0);
		item.add(point1);
		item.add(point2);
		item.add(point3);

		return item;
	}

	/**
	 * 返回水平排砖方式下的砖在旋转后的重要点
	 * 
	 * @param degree
	 *            旋转角度 弧度制
	 */
	public Point initTileImportantPoint(float insertPositionX,
			float insertPositionY, Point rotateCenterPoint, double degree,
			int tileStartPoint) {
		// Picks a reference point relative to the insert position for the given start point, then
		// rotates it about rotateCenterPoint by degree radians. tileStartPoint is read here rather
		// than mStartPoint.
		float x = 0;
		float y = 0;

		switch (tileStartPoint) {
		case GPCConfig.FROM_LEFT_TOP:
			x = insertPositionX;
			// sqrt(w*w/2) equals w/√2, for example about 42.43 for w=60.
			y = (float) (insertPositionY + Math.sqrt((w * w) / 2));
			break;
		case GPCConfig.FROM_RIGHT_TOP:
			x = (float) (insertPositionX + mWallWidth
					- (Math.sqrt((h * h) / 2) + Math.sqrt((w * w) / 2)));
			y = (float) (insertPositionY + Math.sqrt((w * w) / 2));
			break;
		case GPCConfig.FROM_LEFT_BOTTOM:
			x = insertPositionX;
			y = (float) (insertPositionY + mWallHeight - Math.sqrt((h * h) / 2));
			break;
		case GPCConfig.FROM_RIGHT_BOTTOM:
			x = (float) (insertPositionX + mWallWidth
					- (Math.sqrt((w * w) / 2) + Math.sqrt((h * h) / 2)));
			y = (float) (insertPositionY + mWallHeight - Math.sqrt((h * h) / 2));
			break;
		case GPCConfig.FROM_MIDDLE_TOP:
			x = (float) (insertPositionX + mWallWidth / 2 - Math
					.sqrt((w * w) / 2));
			y = (float) (insertPositionY + Math.sqrt((w * w) / 2));
			break;
		case GPCConfig.FROM_MIDDLE_LEFT:
			x = insertPositionX;
			y = (insertPositionY + mWallHeight / 2);
			break;
		case GPCConfig.FROM_MIDDLE_RIGHT:
			// These locals shadow the gap fields a and b for the rest of the switch, and
			// case FROM_MIDDLE reuses them. Inside this switch, a and b never mean the gaps.
			float a = (float) Math.sqrt(((h - w) * (h - w)) / 2);
			float b = (float) Math.sqrt((w * w) * 2);
			x = insertPositionX + mWallWidth - a - b;
			y = insertPositionY + mWallHeight / 2 - a;
			break;
		case GPCConfig.FROM_MIDDLE_BOTTOM:
			x = (float) (insertPositionX + mWallWidth / 2 - Math
					.sqrt((h * h) / 2));
			y = (float) (insertPositionY + mWallHeight - Math.sqrt((h * h) / 2));
			break;
		case GPCConfig.FROM_MIDDLE:
			// Java evaluates (h - w) / 2 * (h - w) / 2 left to right as (h-w)²/4, and the extra /2
			// gives (h-w)²/8. For example, h=60 and w=30 give a ≈ 10.61 and b ≈ 21.21.
			a = (float) Math
					.sqrt(((h - w) / 2 * (h - w) / 2) / 2);
			b = (float) Math.sqrt((w * w) / 2);
			x = insertPositionX + mWallWidth / 2 - a - b;
			y = insertPositionY + mWallHeight / 2 - a;
			break;
		default:
			break;
		}
		Point p = new Point(x, y);

		// The point is built before rotation, so the case offsets are measured along the unrotated
		// wall axes.
		return rotateP2P(p, rotateCenterPoint, degree);
	}

	/**
	 * startX and startY here are parameters that hide the wall-origin fields, and offsetX and
	 * offsetY are not applied, so the strip is placed from the caller's origin. row and column are
	 * the cell indices.
	 */
	public ArrayList<Point> subTiltXGapRoundPointCreator(float startX, float startY ,
			int row, int column, int director) {
		ArrayList<Point> item = new ArrayList<Point>();
		Point point0 = new Point();
		Point point1 = new Point();
		Point point2 = new Point();
		Point point3 = new Point();

		float x0 = 0;
		float y0 = 0;
		float x1 = 0;
		float y1 = 0;
		float x2 = 0;
		float y2 = 0;
		float x3 = 0;
		float y3 = 0;

		// Every direction keeps the same cell shape, with the tile at the cell's low-x, low-y
		// corner and gaps after it. The director only chooses which way the indices advance: 0 has
		// columns toward -x and rows toward +y, 1 has -x and -y, 2 has +x and -y, and 3 has +x and
		// +y. Any other value leaves all four corners at the origin.
		switch (director) {
		case 0:
			// For example, w=60 and a=2 at column 1 give x from 60-62=-2 to 0, the gap just right
			// of the tile at -62..-2.
			x0 = w -  column  * (w + a);
			y0 = row * (h + b);

			x1 = w + a -  column  * (w + a);
			y1 = row * (h + b);

			x2 = w + a -  column  * (w + a);
			y2 = (row + 1) * (h + b);

			x3 = w -  column  * (w + a);
			y3 = (row + 1) * (h + b);
			break;

		case 1:
			x0 = w -  column  * (w + a);
			y0 = 0 - row * (h + b);

			x1 = w + a -  column  * (w + a);
			y1= 0 - row * (h + b);

			x2 = w + a -  column  * (w + a);
			y2 = h + b - row * (h + b);

			x3 = w -  column  * (w + a);
			y3 = h + b - row * (h + b);

			break;

		case 2:
			x0 = (column + 1) * w + column * a;
			y0 = 0 - row * (h + b);

			x1 = (column + 1) * (w + a);
			y1 = 0 - row * (h + b);

			x2 = (column + 1) * (w + a);
			y2 = h + b - row * (h + b);

			x3 = (column + 1) * w + column * a;
			y3 = h + b - row * (h + b);
			break;

		case 3:
			x0 = (column + 1) * w + column * a;
			y0 = row * (h + b);

			x1 = (column + 1) * (w + a);
			y1 = row * (h + b);

			x2 = (column + 1) * (w + a);
			y2 = (row + 1) * (h + b);

			x3 = (column + 1) * w + column * a;
			y3 = (row + 1) * (h + b);
			break;
		default:
			break;
		}
		
		

		point0.set(x0 + startX, y0 + startY);
		point1.set(x1 + startX, y1 + startY);
		point2.set(x2 + startX, y2 + startY);
		point3.set(x3 + startX, y3 + startY);

		item.add(point0);
		item.add(point1);
		item.add(point2);
		item.add(point3);

		return item;
	}

	public ArrayList<Point> subTiltYGapRoundPointCreator(
			float startX, float startY, int row, int column, int director) {
		// The horizontal gap strip of one tilt cell spans the full column pitch in x and runs from
		// the tile's bottom h to the cell's end h+b in y, with the same director rules as the
		// vertical strip.
		ArrayList<Point> item = new ArrayList<Point>();
		Point point0 = new Point();
		Point point1 = new Point();
		Point point2 = new Point();
		Point point3 = new Point();
		float x0 = 0;
		float y0 = 0;
		float x1 = 0;
		float y1 = 0;
		float x2 = 0;
		float y2 = 0;
		float x3 = 0;
		float y3 = 0;

		switch (director) {
		case 0:
			x0 = 0 - column * (w + a);
			y0 = (row + 1) * h + row * b;

			x1 = w + a - column * (w + a);
			y1 = (row + 1) * h + row * b;

			x2 = w + a - column * (w + a);
			y2 = (row + 1) * (h + b);

			x3 = 0 - column * (w + a);
			y3 = (row + 1) * (h + b);
			break;
		case 1:
			x0 = 0 - column * (w + a);
			y0 = h - row * (h + b);

			x1 = w + a - column * (w + a);
			y1 = h - row * (h + b);

			x2 = w + a - column * (w + a);
			y2 = h + b - row * (h + b);

			x3 = 0 - column * (w + a);
			y3 = h + b - row * (h + b);

			break;
		case 2:
			x0 = column * (w + a);
			y0 = h - row * (h + b);

			x1 = (column + 1) * (w + a);
			y1 = h - row * (h + b);

			x2 = (column + 1) * (w + a);
			y2 = h + b - row * (h + b);

			x3 = column * (w + a);
			y3 = h + b - row * (h + b);

			break;
		case 3:
			x0 = column * (w + a);
			y0 = (row + 1) * h + row * b;

			x1 = (column + 1) * (w + a);
			y1 = (row + 1) * h + row * b;

			x2 = (column + 1) * (w + a);
			y2 = (row + 1) * (h + b);

			x3 = column * (w + a);
			y3 = (row + 1) * (h + b);

			break;

		default:
			break;
		}

		point0.set(x0 + startX, y0 + startY);
		point1.set(x1 + startX, y1 + startY);
		point2.set(x2 + startX, y2 + startY);
		point3.set(x3 + startX, y3 + startY);

		item.add(point0);
		item.add(point1);
		item.add(point2);
		item.add(point3);

		return item;
	}

	public ArrayList<Point> subTiltTileRoundPointCreator(
			float startX, float startY ,int row, int column, int director) {
		// The tile of one tilt cell, w by h, uses the caller's origin with no grid offset. For
		// example, director 0 with w=60 and a=2 puts column 1 from x=-62 to -2, and director 3
		// puts it from 62 to 122.
		ArrayList<Point> item = new ArrayList<Point>();
		Point point0 = new Point();
		Point point1 = new Point();
		Point point2 = new Point();
		Point point3 = new Point();
		float x0 = 0;
		float y0 = 0;
		float x1 = 0;
		float y1 = 0;
		float x2 = 0;
		float y2 = 0;
		float x3 = 0;
		float y3 = 0;
		
		switch (director) {
		case 0:
			x0 = 0 - column * (w + a);
			y0 = row * (h + b);

			x1 = w - column * (w + a);
			y1 = row * (h + b);

			x2 = w - column * (w + a);
			y2 = (row + 1) * h + row * b;

			x3 = 0 - column * (w + a);
			y3 = (row + 1) * h + row * b;
			
			break;
		case 1:
			x0 = 0 - column * (w + a);
			y0 = 0 - row * (h + b);

			x1 = w - column * (w + a);
			y1 = 0 - row * (h + b);

			x2 = w - column * (w + a);
			y2 = h - row * (h + b);

			x3 = 0 - column * (w + a);
			y3 = h - row * (h + b);
			
			break;
		case 2:
			x0 = column * (w + a);
			y0 = 0 - row * (h + b);

			x1 = (column + 1) * w + column * a;
			y1 = 0 - row * (h + b);

			x2 = (column + 1) * w + column * a;
			y2 = h - row * (h + b);

			x3 = column * (w + a);
			y3 = h - row * (h + b);
			
			break;
		case 3:
			x0 = column * (w + a);
			y0 = row * (h + b);

			x1 = (column + 1) * w + column * a;
			y1 = row * (h + b);

			x2 = (column + 1) * w + column * a;
			y2 = (row + 1) * h + row * b;

			x3 = column * (w + a);
			y3 = (row + 1) * h + row * b;
			
			break;

		default:
			break;
		}

		point0.set(x0 + startX, y0 + startY);
		point1.set(x1 + startX, y1 + startY);
		point2.set(x2 + startX, y2 + startY);
		point3.set(x3 + startX, y3 + startY);

		item.add(point0);
		item.add(point1);
		item.add(point2);
		item.add(point3);
		return item;
	}

	/**
	 * 传入多边形的宽高 返回与之对应的行列值
	 */
	public int[] calculateTiltRowColumn(float w, float h) {
		// The parameters w and h hide the tile-size fields, so this.w and this.h supply the pitch
		// while w and h are the polygon's size. Both axes round up, as in the corner count.
		float tileTotalWidth = this.w + a;
		float tileTotalHeight = this.h + b;
		int n1 = (int) (w / tileTotalWidth);
		int n2 = w % tileTotalWidth > 0 ? 1 : 0;// 求取无法被整分而需要补齐的数值。
		int column = n1 + n2;
		int m1 = (int) (h / tileTotalHeight);
		int m2 = (h % tileTotalHeight) > 0 ? 1 : 0;
		int row = m1 + m2;
		return new int[] { row, column };
	}

	/**
	 * 通过原始顶点集合生成偏移后的顶点
	 * 
	 * @param oldPoints
	 *            原始顶点
	 * @param delta
	 *            偏移量
	 */
	public ArrayList<Point> polygonOffset(ArrayList<Point> oldPoints,
			float delta) {

		// Each edge adds four candidate points. Only candidates strictly inside the original
		// polygon, by the even-odd test, are returned, in edge order. The result can hold repeated
		// points and need not form a closed outline. For example, edge (0,0)→(10,0) with delta 1
		// gives (-1,0), (1,0), (11,0) and (9,0).
		ArrayList<Point> tempPoints = new ArrayList<Point>();

		for (int i = 0, size = oldPoints.size(); i < size; i++) {
			Point p1 = oldPoints.get(i);
			Point p2 = oldPoints.get((i + 1) % size);
			Point a;
			Point b;
			Point c;
			Point d;
			// When x values match, a equals b and c equals d, so p1 moves delta toward smaller y
			// and p2 moves delta toward larger y.
			if (p1.x == p2.x) {
				a = new Point(p1.x, p1.y - delta);
				b = new Point(p2.x, p1.y - delta);
				c = new Point(p2.x, p2.y + delta);
				d = new Point(p1.x, p2.y + delta);
			} else {
				a = new Point(p1.x - delta, p1.y);
				b = new Point(p1.x + delta, p1.y);
				c = new Point(p2.x + delta, p2.y);
				d = new Point(p2.x - delta, p2.y);
			}
			tempPoints.add(a);
			tempPoints.add(b);
			tempPoints.add(c);
			tempPoints.add(d);
		}

		ArrayList<Point> offsetPoints = new ArrayList<Point>();
		for (Point p : tempPoints) {
			// Inclusion uses the original vertices, not the shifted ones.
			if (pointInPolygon(oldPoints, p)) {
				offsetPoints.add(p);
			}
		}
		return offsetPoints;
	}

	// 射线法判断点是否在多边形内
	private boolean pointInPolygon(ArrayList<Point> polygon, Point p) {
		// Even-odd test: a horizontal ray from p toward smaller x is cast, and each edge crossed
		// toggles the result. An empty polygon gives false.
		int n = polygon.size();
		boolean oddNodes = false;
		for (int i = 0, j = n - 1; i < n; i++) {
			// The half-open rule (one end <, the other >=) counts a vertex on the ray's height
			// once. It also skips horizontal edges, so the division below never has a zero
			// denominator.
			if ((polygon.get(i).y < p.y && polygon.get(j).y >= p.y)
					|| (polygon.get(j).y < p.y && polygon.get(i).y >= p.y)) {
				// This is the x where the edge meets the line y = p.y. The crossing counts only
				// when it lies left of p.
				if (polygon.get(i).x
						+ (p.y - polygon.get(i).y)
								/ (polygon.get(j).y - polygon.get(i).y)
								* (polygon.get(j).x - polygon.get(i).x) < p.x) {
					oddNodes = !oddNodes;
				}
			}
			j = i;
		}
		return oddNodes;
	}

	/**
	 * 判断点与多边形的关系: 1 在内部, 0 在边上, -1 在外部
	 * 
	 * @param pointsList
	 *            多边形顶点集
	 * @param rect
	 *            多边形外包矩形
	 * @param point
	 *            待判断的点
	 */
	public static int PointRelationToPolygon(ArrayList<Point> pointsList,
			RectF rect, Point point) {
		// The bounding-box check rejects far points cheaply, and points on the box edge still get
		// the full test. The rest counts quadrant changes of the vertices around the point, a
		// winding-number test that also finds points on an edge or at a vertex.
		try {
			if (point.x < rect.left || point.x > rect.right
					|| point.y < rect.top || point.y > rect.bottom) {
				return -1; // 外面
			}
			// 各点结合点
			ArrayList<Point> tempList = new ArrayList<Point>();
			// Vertices are copied because the next loop moves them, so the caller's points stay
			// unchanged.
			int pointCount = pointsList.size();
			for (int i = 0; i < pointCount; i++) {
				Point tempPoint = new Point(pointsList.get(i).x,pointsList.get(i).y);
				tempList.add(tempPoint);
			}
			int count = 0; // t1判断上一个点的象限,t2判断下一个点的象限
			boolean b = false;
			double f = 0;
			// 将要判断的点置为原点,重新计算顶点坐标
			int sz = tempList.size();
			for (int i = 0; i < sz; i++) {
				Point tp = tempList.get(i);
				tp.setX(tp.x - point.x);
				tp.setY(tp.y - point.y);
			}
			// 在最后添加第一个顶点以闭合多边形
			tempList.add(tempList.get(0));
			// 判断t1
			b = tempList.get(0).y >= 0;
			// Quadrants: x>=0 and y>=0 give 0, x<0 and y>=0 give 1, x<0 and y<0 give 2, and x>=0
			// and y<0 give 3. Axis points go to the quadrant on the >= side.
			int t1 = tempList.get(0).x >= 0 ? b ? 0 : 3 : b ? 1 : 2;
			// 逐点判断
			for (int i = 1; i <= sz; i++) {
				Point current, before;
				current = tempList.get(i);
				before = tempList.get(i - 1);

				if (current.x == 0 && current.y == 0) {
					return 0;
				}
				// f is the cross product of before and current. Zero means the edge's line passes
				// through the tested point, and signs of the products <= 0 put that point between
				// the two ends, so it is on the edge.
				f = current.y * before.x - current.x * before.y;
				if (f == 0 && (0 >= current.x * before.x)
						&& (0 >= current.y * before.y)) {
					return 0;
				}
				// 判断t2
				b = current.y >= 0;
				int t2 = current.x >= 0 ? b ? 0 : 3 : b ? 1 : 2;
				// Moving to the next quadrant adds 1 and moving to the previous one subtracts 1. A
				// jump across the point adds or subtracts 2, and f's sign tells which way round it
				// went.
				if (t2 == (t1 + 1) % 4) {
					count++;
				} else if (t2 == (t1 + 3) % 4) {
					count--;
				} else if (t2 == (t1 + 2) % 4) {
					if (f > 0) {
						count += 2;
					} else {
						count -= 2;
					}
				}
				t1 = t2;
			}
			// A full loop around the point adds ±4. For example, square (1,1), (-1,1), (-1,-1),
			// (1,-1) goes through quadrants 0,1,2,3,0 for a count of 4. A point the outline does
			// not go round nets 0.
			if (count != 0) {
				return 1;
			} else {
				return -1;
			}

		} catch (Exception e) {
			// Any exception, such as get(0) on an empty vertex list, ends in -1.
			e.printStackTrace();
		}
		return -1;
	}

	// 传递交错点集
	public ArrayList<Point> tModeTilePoint(float wallWidthSeg, int row,
			int column) {
		// Uses the same per-start-point tile rectangles as subTileRoundPointCreator, but row and
		// column are the cell indices, and the whole tile is shifted left by wallWidthSeg after
		// the grid offset.
		ArrayList<Point> item = new ArrayList<Point>();
		Point point0 = new Point();
		Point point1 = new Point();
		Point point2 = new Point();
		Point point3 = new Point();
		float x0 = 0;
		float y0 = 0;
		float x1 = 0;
		float y1 = 0;
		float x2 = 0;
		float y2 = 0;
		float x3 = 0;
		float y3 = 0;

		switch (mStartPoint) {
		case GPCConfig.FROM_LEFT_TOP:
		case GPCConfig.FROM_MIDDLE_TOP:
		case GPCConfig.FROM_MIDDLE_LEFT:
		case GPCConfig.FROM_MIDDLE:
			x0 = column * (w + a);
			y0 = row * (h + b);

			x1 = (column + 1) * w + column * a;
			y1 = row * (h + b);

			x2 = (column + 1) * w + column * a;
			y2 = (row + 1) * h + row * b;

			x3 = column * (w + a);
			y3 = (row + 1) * h + row * b;
			break;

		case GPCConfig.FROM_RIGHT_TOP:
		case GPCConfig.FROM_MIDDLE_RIGHT:
			x0 = (column + 1) * a + column * w;
			y0 = row * (h + b);

			x1 = (column + 1) * (w + a);
			y1 = row * (h + b);

			x2 = (column + 1) * (w + a);
			y2 = (row + 1) * h + row * b;

			x3 = (column + 1) * a + column * w;
			y3 = (row + 1) * h + row * b;

			break;
		case GPCConfig.FROM_LEFT_BOTTOM:
		case GPCConfig.FROM_MIDDLE_BOTTOM:
			x0 = column * (w + a);
			y0 = (row + 1) * b + row * h;

			x1 = (column + 1) * w + column * a;
			y1 = (row + 1) * b + row * h;

			x2 = (column + 1) * w + column * a;
			y2 = (row + 1) * (h + b);

			x3 = column * (w + a);
			y3 = (row + 1) * (h + b);

			break;
		case GPCConfig.FROM_RIGHT_BOTTOM:
			x0 = (column + 1) * a + column * w;
			y0 = (row + 1) * b + row * h;

			x1 = (column + 1) * (w + a);
			y1 = (row + 1) * b + row * h;

			x2 =  (column + 1) * (w + a);
			y2 =  (row + 1) * (h + b);

			x3 = (column + 1) * a + column * w;
			y3 = (row + 1) * (h + b);
			break;

		default:
			break;
		}

		// Wall origin, segment shift and grid offset are all applied here, since the switch builds
		// raw grid coordinates.
		point0.set(x0 + startX - wallWidthSeg - offsetX, y0 + startY - offsetY);
		point1.set(x1 + startX - wallWidthSeg - offsetX, y1 + startY - offsetY);
		point2.set(x2 + startX - wallWidthSeg - offsetX, y2 + startY - offsetY);
		point3.set(x3 + startX - wallWidthSeg - offsetX, y3 + startY - offsetY);

		item.add(point0);
		item.add(point1);
		item.add(point2);
		item.add(point3);

		return item;
	}

	/**
	 * Standard 2D rotation of targetPoint about centerPoint by angle in radians, returned as a new
	 * Point. For example, (10,0) about (0,0) by π/2 gives about (0,10).
	 */
	public Point rotateP2P(Point targetPoint, Point centerPoint, double angle) {
		float x = (float) ((targetPoint.x - centerPoint.x) * Math.cos(angle)
				- (targetPoint.y - centerPoint.y) * Math.sin(angle) + centerPoint.x);
		float y = (float) ((targetPoint.x - centerPoint.x) * Math.sin(angle)
				+ (targetPoint.y - centerPoint.y) * Math.cos(angle) + centerPoint.y);
		return new Point(x,y);
	}
	
	public ArrayList<Point> tModeXGapPoint() {
		return null;
	}

	public ArrayList<Point>tModeYGapPoint() {
		return null;
	}

}
