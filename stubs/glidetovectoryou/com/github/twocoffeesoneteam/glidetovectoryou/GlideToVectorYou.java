// Replacement for com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou (no matching
// version is served): Glide loading of SVG images. with(context) teaches the app's Glide to decode
// an SVG stream with AndroidSVG (com.caverock.androidsvg) and to turn it into a PictureDrawable;
// getRequestBuilder() gives a Glide request for such drawables, so load(uri).into(imageView)
// fetches the SVG at uri and shows it.
package com.github.twocoffeesoneteam.glidetovectoryou;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.request.target.Target;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import java.io.IOException;
import java.io.InputStream;

public class GlideToVectorYou {
  /** The Glide the SVG decoder was added to; a new Glide (after a tear-down) gets it again. */
  private static Glide registeredOn;

  private Context context;

  private GlideToVectorYou() {
  }

  public static GlideToVectorYou init() {
    return new GlideToVectorYou();
  }

  public GlideToVectorYou with(Context context) {
    this.context = context;
    register(Glide.get(context));
    return this;
  }

  public RequestBuilder<PictureDrawable> getRequestBuilder() {
    return Glide.with(context).as(PictureDrawable.class);
  }

  private static synchronized void register(Glide glide) {
    if (registeredOn == glide) return;
    glide.getRegistry()
        .register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
        .append(InputStream.class, SVG.class, new SvgDecoder());
    registeredOn = glide;
  }

  /** Parses an SVG stream, sized to the target when Glide gives one. */
  private static final class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
    @Override
    public boolean handles(InputStream source, Options options) {
      return true;
    }

    @Override
    public Resource<SVG> decode(InputStream source, int width, int height, Options options) throws IOException {
      try {
        SVG svg = SVG.getFromInputStream(source);
        if (width != Target.SIZE_ORIGINAL) svg.setDocumentWidth(width);
        if (height != Target.SIZE_ORIGINAL) svg.setDocumentHeight(height);
        return new SimpleResource<>(svg);
      } catch (SVGParseException e) {
        throw new IOException("Cannot load SVG from stream", e);
      }
    }
  }

  /** Draws the parsed SVG into a Picture. */
  private static final class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options) {
      return new SimpleResource<>(new PictureDrawable(toTranscode.get().renderToPicture()));
    }
  }
}
