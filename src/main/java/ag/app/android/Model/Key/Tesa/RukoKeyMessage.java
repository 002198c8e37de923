package ag.app.android.Model.Key.Tesa;

import java.io.Serializable;

public class RukoKeyMessage implements Serializable {
}
