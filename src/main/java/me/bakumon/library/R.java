package me.bakumon.library;

public final class R {
  private R() {}

  public static final class anim {
    public static final int bulletin_item_enter = 2130771995;

    public static final int bulletin_item_leave = 2130771996;

    private anim() {}
  }

  public static final class attr {
    public static final int bulletinEnterAnim = 2130968697;

    public static final int bulletinInterval = 2130968698;

    public static final int bulletinLeaveAnim = 2130968699;

    private attr() {}
  }

  public static final class drawable {
    public static final int icon_notice = 2131231136;

    public static final int simple_item_shape_bg = 2131231403;

    private drawable() {}
  }

  public static final class id {
    public static final int iv_image = 2131296876;

    public static final int tv_content = 2131297612;

    private id() {}
  }

  public static final class layout {
    public static final int simple_item = 2131493251;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 2131755051;

    private string() {}
  }

  public static final class styleable {
    public static final int[] BulletinView = {
      0x7f040079, 0x7f04007a, 0x7f04007b
    };

    public static final int BulletinView_bulletinEnterAnim = 0;

    public static final int BulletinView_bulletinInterval = 1;

    public static final int BulletinView_bulletinLeaveAnim = 2;

    private styleable() {}
  }
}
