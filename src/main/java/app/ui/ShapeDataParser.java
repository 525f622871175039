package app.ui;

import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser implements Decoder<ShapeData>
{
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();

    private static final JsonReader.Options NAMES = JsonReader.Options.of(
            "c", "v", "i", "o"
    );

    private ShapeDataParser()
    {
    }

    @Override
    public ShapeData decode(JsonReader reader, float scale) throws IOException
    {
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY)
        {
            reader.beginArray();
        }
        reader.beginObject();

        List<PointF> pointsArray = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;
        boolean closed = false;
        while (reader.hasNext())
        {
            switch (reader.selectName(NAMES))
            {
                case 0:
                    closed = reader.nextBoolean();
                    break;
                case 1:
                    pointsArray = JsonUtils.jsonToPoints(reader, scale);
                    break;
                case 2:
                    inTangents = JsonUtils.jsonToPoints(reader, scale);
                    break;
                case 3:
                    outTangents = JsonUtils.jsonToPoints(reader, scale);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        if (reader.peek() == JsonReader.Token.END_ARRAY)
        {
            reader.endArray();
        }

        if (pointsArray == null || inTangents == null || outTangents == null)
        {
            throw new IllegalArgumentException("Shape data was missing information.");
        }

        if (pointsArray.isEmpty())
        {
            return new ShapeData(new PointF(), false, Collections.<CubicCurveData>emptyList());
        }

        int length = pointsArray.size();
        PointF vertex = pointsArray.get(0);
        List<CubicCurveData> points = new ArrayList<>(length);
        for (int i = 1; i < length; i++)
        {
            PointF vertex0 = pointsArray.get(i);
            PointF vertex1 = pointsArray.get(i - 1);
            PointF outTangent = outTangents.get(i - 1);
            PointF inTangent = inTangents.get(i);

            PointF cp0 = MathUtils.addPoints(vertex1, outTangent);
            PointF cp1 = MathUtils.addPoints(vertex0, inTangent);
            points.add(new CubicCurveData(cp0, cp1, vertex0));
        }

        if (closed)
        {
            PointF vertex0 = pointsArray.get(0);
            PointF vertex1 = pointsArray.get(length - 1);
            PointF outTangent = outTangents.get(length - 1);
            PointF inTangent = inTangents.get(0);

            PointF cp0 = MathUtils.addPoints(vertex1, outTangent);
            PointF cp1 = MathUtils.addPoints(vertex0, inTangent);
            points.add(new CubicCurveData(cp0, cp1, vertex0));
        }

        return new ShapeData(vertex, closed, points);
    }
}
